/*
 * A dispatcher that runs tasks on an Android Handler's looper (the main looper's for the app).
 * With invokeImmediately, code already on that looper runs at once instead of being posted.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class MainHandlerContext extends CoroutineDispatcher {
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
    public String toString() {
        return this.invokeImmediately ? this.handler + ".immediate" : this.handler.toString();
    }
}
