/*
 * A scheduled entry that passes its time to the base class; when run, it hands the owning TaskLoop
 * to the callback's D method, and toString appends the callback.
 */
package unnamed;

public final class TimedCallback extends d40 {

    public final TaskLoop owner;

    public final lj callback;

    public TimedCallback(TaskLoop owner, long time, lj callback) {
        super(time);
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.D(this.owner);
    }

    @Override
    public final String toString() {
        return super.toString() + this.callback;
    }
}
