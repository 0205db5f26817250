/*
 * Deferred task that reports itself not cancellable and, on any error, passes UnitValue.INSTANCE
 * to callback.h, ignoring the cause.
 */
package unnamed;

public final class CancelableCallbackTask extends DeferredBase {
    public final lj callback;

    public CancelableCallbackTask(lj callback) {
        this.callback = callback;
    }

    @Override
    public final boolean isOnCancelling() {
        return false;
    }

    @Override
    public final void invoke(Throwable cause) {
        callback.h(UnitValue.INSTANCE);
    }
}
