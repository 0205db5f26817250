/*
 * A coroutine as a job: what Coroutines.launch returns and the app keeps in its job fields. It is
 * a kotlinx-coroutines AbstractCoroutine, so it is a child of its scope's job, is cancelled with
 * it, cancels its children, and hands an uncaught failure to the context's exception handler.
 */
package unnamed;

public class ChannelLoader extends kotlinx.coroutines.AbstractCoroutine<Object> implements CoroutineScope, ReleasableJob {
    /** A job that is not started by a block (active when flag is true) and has no parent. */
    public ChannelLoader(boolean active) {
        super(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, false, active);
    }

    public ChannelLoader(kotlin.coroutines.CoroutineContext parentContext, boolean active) {
        super(parentContext, true, active);
    }

    /** Whether the job still runs (kotlinx's isActive), as the network callbacks ask it of a sync loop. */
    public final boolean isConnected() {
        return isActive();
    }

    /** The root cause of a cancelling or failed job (kotlinx's completionCause), else null. */
    public final Throwable rootCause() {
        return isCancelled() ? getCompletionCause() : null;
    }

    @Override
    protected boolean handleJobException(Throwable exception) {
        kotlinx.coroutines.CoroutineExceptionHandlerKt.handleCoroutineException(getContext(), exception);
        return true;
    }
}
