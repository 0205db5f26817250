/*
 * A context of one element on top of the rest (left); the element is looked at first and folded
 * last, so the dispatcher DispatchFunction puts outermost stays at the end.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class CombinedContext implements CoroutineContext {
    public final kotlin.coroutines.CoroutineContext.Element element;
    public final kotlin.coroutines.CoroutineContext left;

    public CombinedContext(kotlin.coroutines.CoroutineContext.Element element, kotlin.coroutines.CoroutineContext left) {
        this.element = element;
        this.left = left;
    }

    @Override
    public <E extends Element> E get(Key<E> key) {
        E found = element.get(key);
        return found != null ? found : left.get(key);
    }

    @Override
    public <R> R fold(R initial, Function2<? super R, ? super Element, ? extends R> operation) {
        return operation.invoke(left.fold(initial, operation), element);
    }

    @Override
    public CoroutineContext plus(kotlin.coroutines.CoroutineContext context) {
        return CoroutineContext.from(kotlin.coroutines.CoroutineContext.DefaultImpls.plus(this, context));
    }

    @Override
    public CoroutineContext minusKey(Key<?> key) {
        if (element.get(key) != null) {
            return CoroutineContext.from(left);
        }
        kotlin.coroutines.CoroutineContext rest = left.minusKey(key);
        if (rest == left) {
            return this;
        }
        if (rest == kotlin.coroutines.EmptyCoroutineContext.INSTANCE || rest == EmptyContext.INSTANCE) {
            return CoroutineContext.from(element);
        }
        return new CombinedContext(element, rest);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CombinedContext && ((CombinedContext) other).element.equals(element)
                && ((CombinedContext) other).left.equals(left);
    }

    @Override
    public int hashCode() {
        return left.hashCode() + element.hashCode();
    }

    @Override
    public String toString() {
        return "[" + fold("", (Function2<String, Element, String>) (acc, e) -> acc.isEmpty() ? e.toString() : acc + ", " + e) + "]";
    }
}
