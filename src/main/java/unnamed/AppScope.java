/*
 * A scope over a fixed context (the app's, an activity's, the updater's). Cancelling its job
 * cancels every coroutine launched in it.
 */
package unnamed;

public final class AppScope implements CoroutineScope {
    public final kotlin.coroutines.CoroutineContext context;

    public AppScope(kotlin.coroutines.CoroutineContext context) {
        this.context = context;
    }

    @Override
    public kotlin.coroutines.CoroutineContext getCoroutineContext() {
        return this.context;
    }

    @Override
    public String toString() {
        return "CoroutineScope(coroutineContext=" + this.context + ')';
    }
}
