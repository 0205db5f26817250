/*
 * Adds itself to the TaskQueue held in host.payload, running prepare() before the add.
 */
package unnamed;

public final class RegisterTask extends PendingTask {
    public TypedCallbackWrapper host;

    @Override
    public final void enqueue() {
        TaskQueue queue = (TaskQueue) this.host.payload;
        prepare();
        queue.tasks.add(this);
    }
}
