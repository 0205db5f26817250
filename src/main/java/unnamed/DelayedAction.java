/*
 * Adapts a TimeoutTask to DelayedTask. run delegates to the task, and toString appends the task to
 * the base text.
 */
package unnamed;

public final class DelayedAction extends DelayedTask {
    public final TimeoutTask action;

    public DelayedAction(long l, TimeoutTask action) {
        super(l);
        this.action = action;
    }

    @Override
    public final void run() {
        this.action.run();
    }

    @Override
    public final String toString() {
        return super.toString() + this.action;
    }
}
