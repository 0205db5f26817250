/*
 * Lazy view of an iterable whose elements come paired with their positions, as IndexedValue.
 */
package unnamed;

import java.util.Iterator;

public final class IndexingIterable implements Iterable {
    public final Iterable source;

    public IndexingIterable(Iterable source) {
        this.source = source;
    }

    @Override
    public Iterator iterator() {
        return new ReadOnlyIterator(source.iterator());
    }
}
