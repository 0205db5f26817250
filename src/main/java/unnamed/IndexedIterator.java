/*
 * Read-only iterator by kind: kind 0 walks a list by index; kind 1 pairs each element of the
 * delegate iterator with its position, as IndexedValue.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public final class IndexedIterator implements Iterator, RemovableMarker {
    public final byte kind;
    /** Kind 0: the list walked. */
    public final List list;
    /** Kind 1: the iterator whose elements are paired. */
    public final Iterator delegate;
    public int index;

    public IndexedIterator(Object source, byte kind) {
        this.kind = kind;
        this.list = kind == 0 ? (List) source : null;
        this.delegate = kind == 0 ? null : (Iterator) source;
    }

    @Override
    public boolean hasNext() {
        return kind == 0 ? index < list.size() : delegate.hasNext();
    }

    @Override
    public Object next() {
        if (kind == 0) {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            return list.get(index++);
        }
        int position = index++;
        if (position < 0) {
            ArrayUtils.throwIndexOverflow();
        }
        return new IndexedValue(position, delegate.next());
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
