/*
 * The app's coroutine context: Kotlin's CoroutineContext, with plus and minusKey giving the app's
 * type back. from() views a context made by kotlinx-coroutines as one of these.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public interface CoroutineContext extends kotlin.coroutines.CoroutineContext {
    @Override
    CoroutineContext plus(kotlin.coroutines.CoroutineContext context);

    @Override
    CoroutineContext minusKey(Key<?> key);

    /** fold with the app's two-argument function type. */
    default Object fold(Object initial, unnamed.Function2 operation) {
        return fold(initial, (Function2<Object, Element, Object>) operation::invoke);
    }

    static CoroutineContext from(kotlin.coroutines.CoroutineContext c) {
        if (c == null || c instanceof CoroutineContext) {
            return (CoroutineContext) c;
        }
        if (c == kotlin.coroutines.EmptyCoroutineContext.INSTANCE) {
            return EmptyContext.INSTANCE;
        }
        return new View(c);
    }

    /** Forwards every lookup to a context of kotlinx-coroutines. */
    final class View implements CoroutineContext {
        public final kotlin.coroutines.CoroutineContext delegate;

        View(kotlin.coroutines.CoroutineContext delegate) {
            this.delegate = delegate;
        }

        @Override
        public <E extends Element> E get(Key<E> key) {
            return delegate.get(key);
        }

        @Override
        public <R> R fold(R initial, Function2<? super R, ? super Element, ? extends R> operation) {
            return delegate.fold(initial, operation);
        }

        @Override
        public CoroutineContext plus(kotlin.coroutines.CoroutineContext context) {
            return from(delegate.plus(context instanceof View ? ((View) context).delegate : context));
        }

        @Override
        public CoroutineContext minusKey(Key<?> key) {
            return from(delegate.minusKey(key));
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof View ? delegate.equals(((View) other).delegate) : delegate.equals(other);
        }

        @Override
        public int hashCode() {
            return delegate.hashCode();
        }

        @Override
        public String toString() {
            return delegate.toString();
        }
    }
}
