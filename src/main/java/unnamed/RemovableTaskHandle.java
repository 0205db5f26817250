/*
 * Handle whose dispose() cancels a TimeoutTask posted on the host's handler.
 */
package unnamed;

public final class RemovableTaskHandle implements DisposableHandle {

    public final MainHandlerContext host;

    public final TimeoutTask task;

    public RemovableTaskHandle(MainHandlerContext host, TimeoutTask task) {
        this.host = host;
        this.task = task;
    }

    @Override
    public final void dispose() {
        final TimeoutTask task = this.task;
        // removeCallbacks has no effect if the task already ran or was never posted.
        this.host.handler.removeCallbacks(task);
    }
}
