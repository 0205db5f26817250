/*
 * Yields its one item exactly once, even if it is null; after that hasNext is false and next
 * throws.
 */
package unnamed;

public final class SingleItemIterator extends UnmodifiableIterator {

    public boolean consumed;
    public final Object item;

    public SingleItemIterator(Object item) {
        this.item = item;
    }

    @Override
    public final boolean hasNext() {
        return !consumed;
    }

    @Override
    public final Object next() {
        if (!consumed) {
            consumed = true;
            return item;
        }
        Exceptions.throwNoSuchElement();
        return null;
    }
}
