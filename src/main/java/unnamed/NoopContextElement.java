/*
 * Provides a singleton coroutine context element that acts as its own key. get returns it only for
 * its own key, minusKey of that key leaves EmptyContext.INSTANCE, fold applies the operation to it
 * once, and plus defers to MathUtils.plusContext.
 */
package unnamed;

public final class NoopContextElement extends ContextElement implements ContextKey {
    public static final NoopContextElement INSTANCE;

    @Override
    public final ContextKey getKey() {
        return this;
    }

    @Override
    public final CoroutineContext minusKey(ContextKey key) {
        key.getClass();
        // Any other key leaves the context unchanged.
        return AppUtils.equalsNullSafe(this, key) ? EmptyContext.INSTANCE : this;
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        return MathUtils.plusContext(this, context);
    }

    @Override
    public final ContextElement get(ContextKey key) {
        key.getClass();
        return AppUtils.equalsNullSafe(this, key) ? this : null;
    }

    @Override
    public final Object fold(Object acc, SuspendFunction operation) {
        return operation.invoke(acc, this);
    }

    static {
        INSTANCE = new NoopContextElement();
    }
}
