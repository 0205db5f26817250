/*
 * Shared empty iterable: first and second ignore count and return the same instance, and iteration
 * always yields the shared empty iterator.
 */
package unnamed;

import java.util.Iterator;

public final class EmptyIterable implements FileIterable, SequenceLike {
    public static final EmptyIterable INSTANCE = new EmptyIterable();

    @Override
    public final FileIterable first(int count) {
        return INSTANCE;
    }

    @Override
    public final Iterator iterator() {
        return EmptyIterator.INSTANCE;
    }

    @Override
    public final FileIterable second(int count) {
        return INSTANCE;
    }
}
