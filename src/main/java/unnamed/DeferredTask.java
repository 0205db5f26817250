/*
 * A coroutine that computes a value (async): started with start(mode, receiver, block) like any
 * coroutine; state() tells whether it is still pending.
 */
package unnamed;

public final class DeferredTask extends ChannelLoader {
    public DeferredTask(kotlin.coroutines.CoroutineContext parentContext, boolean active) {
        super(parentContext, active);
    }

    /** A failure stays with the value for whoever waits for it; it is not reported as uncaught. */
    @Override
    protected boolean handleJobException(Throwable exception) {
        return false;
    }

    /** The job's state: still incomplete while the value is being computed. */
    public Object state() {
        return getState$kotlinx_coroutines_core();
    }
}
