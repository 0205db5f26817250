/*
 * The shared timer thread that serves delays for dispatchers that do not schedule them
 * themselves: kotlinx-coroutines' own DefaultExecutor.
 */
package unnamed;

public final class DefaultExecutor implements Delay {
    public static final DefaultExecutor INSTANCE = new DefaultExecutor();

    private DefaultExecutor() {
    }

    @Override
    public Object delay(long time, kotlin.coroutines.Continuation continuation) {
        return kotlinx.coroutines.DefaultExecutor.INSTANCE.delay(time, continuation);
    }

    @Override
    public void scheduleResumeAfterDelay(long timeMillis, kotlinx.coroutines.CancellableContinuation continuation) {
        kotlinx.coroutines.DefaultExecutor.INSTANCE.scheduleResumeAfterDelay(timeMillis, continuation);
    }

    @Override
    public kotlinx.coroutines.DisposableHandle invokeOnTimeout(long timeMillis, Runnable block, kotlin.coroutines.CoroutineContext context) {
        return kotlinx.coroutines.DefaultExecutor.INSTANCE.invokeOnTimeout(timeMillis, block, context);
    }
}
