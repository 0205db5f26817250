/*
 * A scheduled entry that passes its time to the base class; when run, it resumes the callback's
 * continuation on the owning event loop without dispatching, and toString appends the callback.
 */
package unnamed;

public final class TimedCallback extends DelayedTask {

    public final TimedEventLoop owner;

    public final kotlinx.coroutines.CancellableContinuation callback;

    public TimedCallback(TimedEventLoop owner, long time, kotlinx.coroutines.CancellableContinuation callback) {
        super(time);
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.resumeUndispatched(this.owner, kotlin.Unit.INSTANCE);
    }

    @Override
    public final String toString() {
        return super.toString() + this.callback;
    }
}
