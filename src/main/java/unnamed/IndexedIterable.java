/*
 * Lazy view of an iterable whose elements come paired with their positions, as IndexedValue,
 * through an IndexedIterator.
 */
package unnamed;

import java.util.Iterator;

public final class IndexedIterable implements Iterable {
    public final Iterable source;

    public IndexedIterable(Iterable source) {
        this.source = source;
    }

    @Override
    public Iterator iterator() {
        return new IndexedIterator(source.iterator(), (byte) 1);
    }
}
