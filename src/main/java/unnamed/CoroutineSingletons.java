/*
 * COROUTINE_SUSPENDED, the value a suspend function returns when it has suspended: Kotlin's own
 * marker, so Java frames and Kotlin suspend functions agree on it.
 */
package unnamed;

public final class CoroutineSingletons {
    public static final Object COROUTINE_SUSPENDED = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();

    private CoroutineSingletons() {
    }
}
