/*
 * Wraps a runnable so it runs after lowering the current thread's priority.
 */
package unnamed;

public final class PriorityRunnable implements Runnable {
    public final byte type;
    public final Runnable task;

    public PriorityRunnable(Runnable runnable, byte type) {
        this.type = type;
        this.task = runnable;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                // Priority 9 is below the default of 0, and it is not restored after the task, so
                // it stays on a reused thread.
                android.os.Process.setThreadPriority(9);
                this.task.run();
                return;
            default:
                android.os.Process.setThreadPriority(9);
                this.task.run();
                return;
        }
    }
}
