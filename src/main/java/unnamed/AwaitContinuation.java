/*
 * Continuation job that holds deferred, the job whose state getFailure inspects when choosing
 * which exception to report.
 */
package unnamed;

public final class AwaitContinuation extends CompletableJob {
    public AwaitContinuation(Continuation uCont, Connection deferred) {
        super(1, uCont);
        this.deferred = deferred;
    }

    /**
     * Prefers the root cause recorded while deferred is finishing, then the cause of a completed
     * failure, and only otherwise the waiting job's own cancellation exception.
     */
    @Override
    public final Throwable getFailure(Connection job) {
        Object outcome = this.deferred.getState();
        if (outcome instanceof FinishingState) {
            Throwable rootCause = ((FinishingState) outcome).rootCause();
            if (rootCause != null) {
                return rootCause;
            }
        }
        if (outcome instanceof CompletedFailure) {
            return ((CompletedFailure) outcome).cause;
        }
        return job.getCancellationException();
    }

    @Override
    public final java.lang.String debugName() {
        return "AwaitContinuation";
    }

    public final Connection deferred;
}
