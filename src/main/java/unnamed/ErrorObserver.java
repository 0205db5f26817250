/*
 * Forwards the throwable given to onCompletion straight to the wrapped ObjectTransformer, and
 * reports false from handlesCancellation.
 */
package unnamed;

public final class ErrorObserver extends DeferredBase {

    public final ObjectTransformer observer;

    public ErrorObserver(ObjectTransformer observer) {
        this.observer = observer;
    }


    @Override
    public final boolean handlesCancellation() {
        return false;
    }

    @Override
    public final void onCompletion(Throwable th) {
        this.observer.apply(th);
    }
}
