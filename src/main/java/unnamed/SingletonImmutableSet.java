/*
 * An immutable set of one element.
 */
package unnamed;

public final class SingletonImmutableSet extends ImmutableSet {
    public final transient Object element;

    public SingletonImmutableSet(Object element) {
        element.getClass();
        this.element = element;
    }

    @Override
    public boolean contains(Object object) {
        return element.equals(object);
    }

    @Override
    public UnmodifiableIterator readOnlyIterator() {
        return new UnmodifiableIterator() {
            private boolean done;

            @Override
            public boolean hasNext() {
                return !done;
            }

            @Override
            public Object next() {
                if (done) {
                    Exceptions.noSuchElement();
                }
                done = true;
                return element;
            }
        };
    }

    @Override
    public int size() {
        return 1;
    }

    @Override
    public ImmutableList asList() {
        return new SingleItemList(element);
    }

    @Override
    public String toString() {
        return "[" + element + "]";
    }
}
