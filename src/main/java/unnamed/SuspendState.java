/*
 * COROUTINE_SUSPENDED under the name some frames use; the same marker as CoroutineSingletons.
 */
package unnamed;

public final class SuspendState {
    public static final Object COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;

    private SuspendState() {
    }
}
