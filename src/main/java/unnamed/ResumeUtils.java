/*
 * intercept: the continuation as its context's dispatcher wraps it, so resuming it dispatches.
 */
package unnamed;

public final class ResumeUtils {
    private ResumeUtils() {
    }

    public static kotlin.coroutines.Continuation intercept(kotlin.coroutines.Continuation continuation) {
        return kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(continuation);
    }
}
