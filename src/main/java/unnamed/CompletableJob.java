/*
 * The app's cancellable continuation: kotlinx-coroutines' CancellableContinuationImpl over the
 * continuation l, with the short member names the app's handlers call. r gives the cause a
 * cancelled parent job hands it, x tells whether it is reused through the app's
 * DispatchedContinuation (resume mode 4), o cancels it and p detaches it from its parent.
 * getFailure and debugName are the hooks a subclass overrides for that cause and its name.
 */
package unnamed;

public class CompletableJob extends kotlinx.coroutines.CancellableContinuationImpl<Object> {
    public final kotlin.coroutines.Continuation l;

    public CompletableJob(int resumeMode, kotlin.coroutines.Continuation delegate) {
        super(delegate, resumeMode);
        this.l = delegate;
    }

    public final Throwable r(kotlinx.coroutines.Job parent) {
        return getContinuationCancellationCause(parent);
    }

    public final boolean x() {
        return this.resumeMode == 4 && this.l instanceof DispatchedContinuation;
    }

    public final void o(Throwable cause) {
        cancel(cause);
    }

    public final void p() {
        detachChild$kotlinx_coroutines_core();
    }

    /** The cause to resume with when the parent job is cancelled. */
    public Throwable getFailure(kotlinx.coroutines.Job parent) {
        return super.getContinuationCancellationCause(parent);
    }

    public String debugName() {
        return "CancellableContinuation";
    }

    @Override
    public final Throwable getContinuationCancellationCause(kotlinx.coroutines.Job parent) {
        return getFailure(parent);
    }

    @Override
    protected final String nameString() {
        return debugName();
    }
}
