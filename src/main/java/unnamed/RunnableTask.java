/*
 * Wraps a Runnable as a delayed task that only forwards run to it.
 */
package unnamed;

public final class RunnableTask extends DelayedRunnable {
    public final Runnable runnable;

    @Override
    public final void run() {
        this.runnable.run();
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Task[");
        Runnable runnable = this.runnable;
        // The debug text lists the runnable's class, its identity hash and the delay, and reports
        // a true repeat flag as Blocking.
        return builder.append(runnable.getClass().getSimpleName()).append('@').append(ResultUtils.identityHash(runnable)).append(", ").append(this.delayMillis).append(", ").append(this.repeat ? "Blocking" : "Non-blocking").append(']').toString();
    }

    public RunnableTask(Runnable runnable, long delayMillis, boolean repeat) {
        super(delayMillis, repeat);
        this.runnable = runnable;
    }
}
