/*
 * Forwards the throwable given to invoke straight to the wrapped ObjectTransformer, and
 * reports false from isOnCancelling.
 */
package unnamed;

public final class ErrorObserver extends DeferredBase {

    public final ObjectTransformer observer;

    public ErrorObserver(ObjectTransformer observer) {
        this.observer = observer;
    }


    @Override
    public final boolean isOnCancelling() {
        return false;
    }

    @Override
    public final void invoke(Throwable th) {
        this.observer.apply(th);
    }
}
