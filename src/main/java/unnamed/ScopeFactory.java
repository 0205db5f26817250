/*
 * Makes a scope over a context; a context without a job gets a new one, so the scope can be
 * cancelled as a whole.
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
}
