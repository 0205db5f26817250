/*
 * intercepted: the continuation as its context's dispatcher wraps it.
 */
package unnamed;

public final class ContinuationUtils {
    private ContinuationUtils() {
    }

    public static InterceptedContinuation intercepted(kotlin.coroutines.Continuation continuation) {
        kotlin.coroutines.Continuation result = kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(continuation);
        return result instanceof InterceptedContinuation ? (InterceptedContinuation) result : new Continuation.View(result);
    }
}
