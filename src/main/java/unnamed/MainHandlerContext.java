/*
 * A dispatcher that runs tasks on an Android Handler's looper (the main looper's for the app).
 * With invokeImmediately, code already on that looper runs at once instead of being posted. It
 * times delays on the looper too: the resumption is posted with the delay and taken off the
 * handler if the waiting coroutine is cancelled.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class MainHandlerContext extends CoroutineDispatcher implements Delay {
    public final Handler handler;
    public final boolean invokeImmediately;

    public MainHandlerContext(Handler handler, boolean invokeImmediately) {
        this.handler = handler;
        this.invokeImmediately = invokeImmediately;
    }

    @Override
    public boolean isDispatchNeeded(kotlin.coroutines.CoroutineContext context) {
        return !this.invokeImmediately || Looper.myLooper() != this.handler.getLooper();
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        if (!this.handler.post(block)) {
            // The looper has quit: the coroutine is cancelled and its task runs on IO to finish.
            kotlinx.coroutines.JobKt.cancel(context, new java.util.concurrent.CancellationException(
                    "The task was rejected, the handler underlying the dispatcher '" + this + "' was closed"));
            kotlinx.coroutines.Dispatchers.getIO().dispatch(context, block);
        }
    }

    @Override
    public Object delay(long time, kotlin.coroutines.Continuation continuation) {
        return kotlinx.coroutines.Delay.DefaultImpls.delay(this, time, continuation);
    }

    @Override
    public void scheduleResumeAfterDelay(long timeMillis, kotlinx.coroutines.CancellableContinuation continuation) {
        Runnable block = () -> continuation.resumeUndispatched(this, kotlin.Unit.INSTANCE);
        if (this.handler.postDelayed(block, Math.min(timeMillis, 4611686018427387903L))) {
            continuation.invokeOnCancellation(cause -> {
                this.handler.removeCallbacks(block);
                return kotlin.Unit.INSTANCE;
            });
        } else {
            kotlinx.coroutines.JobKt.cancel(continuation.getContext(), new java.util.concurrent.CancellationException(
                    "The task was rejected, the handler underlying the dispatcher '" + this + "' was closed"));
            kotlinx.coroutines.Dispatchers.getIO().dispatch(continuation.getContext(), block);
        }
    }

    @Override
    public kotlinx.coroutines.DisposableHandle invokeOnTimeout(long timeMillis, Runnable block, kotlin.coroutines.CoroutineContext context) {
        if (this.handler.postDelayed(block, Math.min(timeMillis, 4611686018427387903L))) {
            return () -> this.handler.removeCallbacks(block);
        }
        return NonDisposableHandle.INSTANCE;
    }

    @Override
    public String toString() {
        return this.invokeImmediately ? this.handler + ".immediate" : this.handler.toString();
    }
}
