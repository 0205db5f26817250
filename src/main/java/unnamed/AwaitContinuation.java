/*
 * Continuation job that holds deferred, the job whose state getFailure inspects when choosing
 * which exception to report.
 */
package unnamed;

public final class AwaitContinuation extends CompletableJob {
    public AwaitContinuation(Continuation uCont, ChannelLoader deferred) {
        super(1, uCont);
        this.deferred = deferred;
    }

    /**
     * Prefers the root cause recorded while deferred is finishing, then the cause of a completed
     * failure, and only otherwise the waiting job's own cancellation exception.
     */
    @Override
    public final Throwable getFailure(kotlinx.coroutines.Job job) {
        Object outcome = this.deferred.getState$kotlinx_coroutines_core();
        if (outcome instanceof kotlinx.coroutines.Incomplete) { // kotlinx keeps its Finishing state private
            Throwable rootCause = this.deferred.rootCause();
            if (rootCause != null) {
                return rootCause;
            }
        }
        if (outcome instanceof kotlinx.coroutines.CompletedExceptionally) {
            return ((kotlinx.coroutines.CompletedExceptionally) outcome).cause;
        }
        return job.getCancellationException();
    }

    @Override
    public final java.lang.String debugName() {
        return "AwaitContinuation";
    }

    public final ChannelLoader deferred;
}
