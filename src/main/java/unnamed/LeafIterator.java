/*
 * Iterator of a mapped sequence (a FileTreeIterable whose root is the source sequence and whose
 * order is the mapping function): each element of the source, mapped.
 */
package unnamed;

import java.util.Iterator;

public final class LeafIterator implements Iterator, RemovableMarker {
    private final Iterator source;
    private final ObjectTransformer transform;

    public LeafIterator(FileTreeIterable mapped) {
        this.source = ((FileIterable) mapped.root).iterator();
        this.transform = (ObjectTransformer) mapped.order;
    }

    @Override
    public boolean hasNext() {
        return source.hasNext();
    }

    @Override
    public Object next() {
        return transform.apply2(source.next());
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
