/*
 * Makes a scope over a context; a context without a job gets a new one, so the scope can be
 * cancelled as a whole. cancel cancels that job (and so every coroutine of the scope); isActive
 * tells whether it is still active.
 */
package unnamed;

public final class ScopeFactory {
    private ScopeFactory() {
    }

    public static AppScope create(kotlin.coroutines.CoroutineContext context) {
        if (context.get(kotlinx.coroutines.Job.Key) == null) {
            context = context.plus(new ParentJob());
        }
        return new AppScope(context);
    }

    public static void cancel(kotlinx.coroutines.CoroutineScope scope, java.util.concurrent.CancellationException cause) {
        kotlinx.coroutines.CoroutineScopeKt.cancel(scope, cause);
    }

    public static boolean isActive(kotlinx.coroutines.CoroutineScope scope) {
        return kotlinx.coroutines.CoroutineScopeKt.isActive(scope);
    }
}
