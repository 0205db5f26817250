/*
 * A task that is put on a queue to run later: enqueue puts it there, after prepare.
 */
package unnamed;

public abstract class PendingTask {

    public abstract void enqueue();

    /** Readies the task for the queue; a task with nothing to ready does nothing. */
    public void prepare() {
    }
}
