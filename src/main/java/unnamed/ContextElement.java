/*
 * One element of a CoroutineContext, itself a context holding only itself, found under its key.
 * The app-typed get/minusKey/plus/fold are the ones subclasses override; Kotlin's forms call them.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public abstract class ContextElement implements CoroutineContext, kotlin.coroutines.CoroutineContext.Element {
    private final ContextKey key;

    protected ContextElement() {
        this.key = null;
    }

    protected ContextElement(ContextKey key) {
        this.key = key;
    }

    @Override
    public ContextKey getKey() {
        return this.key;
    }

    public ContextElement get(ContextKey key) {
        return java.util.Objects.equals(getKey(), key) ? this : null;
    }

    public CoroutineContext minusKey(ContextKey key) {
        return java.util.Objects.equals(getKey(), key) ? EmptyContext.INSTANCE : this;
    }

    public CoroutineContext plus(CoroutineContext context) {
        return CoroutineContext.from(kotlin.coroutines.CoroutineContext.DefaultImpls.plus(this, context));
    }

    public Object fold(Object initial, SuspendFunction operation) {
        return operation.invoke(initial, this);
    }

    @Override
    public final <E extends Element> E get(Key<E> key) {
        return key instanceof ContextKey ? (E) get((ContextKey) key) : null;
    }

    @Override
    public final <R> R fold(R initial, Function2<? super R, ? super Element, ? extends R> operation) {
        return (R) fold(initial, (SuspendFunction) (acc, element) -> ((Function2) operation).invoke(acc, element));
    }

    @Override
    public final CoroutineContext minusKey(Key<?> key) {
        return key instanceof ContextKey ? minusKey((ContextKey) key) : this;
    }

    @Override
    public final CoroutineContext plus(kotlin.coroutines.CoroutineContext context) {
        return plus(CoroutineContext.from(context));
    }
}
