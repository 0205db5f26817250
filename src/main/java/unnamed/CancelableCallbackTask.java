/*
 * Completion handler that runs on completion (not while cancelling) and resumes callback with
 * UnitValue.INSTANCE, ignoring the cause.
 */
package unnamed;

public final class CancelableCallbackTask extends DeferredBase {
    public final kotlin.coroutines.Continuation callback;

    public CancelableCallbackTask(kotlin.coroutines.Continuation callback) {
        this.callback = callback;
    }

    @Override
    public final boolean isOnCancelling() {
        return false;
    }

    @Override
    public final void invoke(Throwable cause) {
        callback.resumeWith(UnitValue.INSTANCE);
    }
}
