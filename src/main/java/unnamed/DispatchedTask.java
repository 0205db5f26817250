/*
 * A resumption handed to a dispatcher: run takes the stored state and resumes the continuation
 * with it (a failed state as a failure); resumeMode tells how it was resumed. A failure of the
 * machinery itself goes to the context's exception handler.
 */
package unnamed;

public abstract class DispatchedTask implements Runnable {
    public int resumeMode;

    protected DispatchedTask(int resumeMode) {
        this.resumeMode = resumeMode;
    }

    /** The state to resume with; taken once. */
    public abstract Object takeState();

    /** The continuation that run resumes. */
    public abstract CallerContinuation delegate();

    /** This task as the continuation it stands for. */
    public abstract Continuation reusableSelf();

    @Override
    public final void run() {
        Object state = takeState();
        try {
            ((kotlin.coroutines.Continuation) delegate()).resumeWith(Coroutines.resultOf(state));
        } catch (Throwable error) {
            handleFatalException(error);
        }
    }

    public final void handleFatalException(Throwable error) {
        Coroutines.reportException(reusableSelf().getContext(), new IllegalStateException(
                "Fatal exception in coroutines machinery for " + this, error));
    }
}
