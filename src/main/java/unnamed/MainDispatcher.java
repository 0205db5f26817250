/*
 * A dispatcher on the Android main looper (kotlinx-coroutines-android's); immediate is the form
 * that does not dispatch when the caller is already on the main thread. Delays are timed on the
 * looper itself.
 */
package unnamed;

public final class MainDispatcher extends CoroutineDispatcher implements Delay {
    public final kotlinx.coroutines.MainCoroutineDispatcher target;
    public final MainDispatcher immediate;

    public MainDispatcher(kotlinx.coroutines.MainCoroutineDispatcher target) {
        this.target = target;
        kotlinx.coroutines.MainCoroutineDispatcher immediateTarget = target.getImmediate();
        this.immediate = immediateTarget == target ? this : new MainDispatcher(immediateTarget);
    }

    @Override
    public boolean isDispatchNeeded(kotlin.coroutines.CoroutineContext context) {
        return this.target.isDispatchNeeded(context);
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        this.target.dispatch(context, block);
    }

    @Override
    public Object delay(long time, kotlin.coroutines.Continuation continuation) {
        return ((kotlinx.coroutines.Delay) this.target).delay(time, continuation);
    }

    @Override
    public void scheduleResumeAfterDelay(long timeMillis, kotlinx.coroutines.CancellableContinuation continuation) {
        ((kotlinx.coroutines.Delay) this.target).scheduleResumeAfterDelay(timeMillis, continuation);
    }

    @Override
    public kotlinx.coroutines.DisposableHandle invokeOnTimeout(long timeMillis, Runnable block, kotlin.coroutines.CoroutineContext context) {
        return ((kotlinx.coroutines.Delay) this.target).invokeOnTimeout(timeMillis, block, context);
    }

    @Override
    public String toString() {
        return this.target.toString();
    }
}
