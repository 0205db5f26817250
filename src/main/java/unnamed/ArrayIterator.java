/*
 * Read-only iterator over a list by index (kind 0) or over an array (kind 1).
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public final class ArrayIterator implements Iterator, RemovableMarker {
    public final byte kind;
    public final Object source;
    public int index;

    public ArrayIterator(Object source, byte kind) {
        this.source = source;
        this.kind = kind;
    }

    public ArrayIterator(Object[] array) {
        this(array, (byte) 1);
    }

    @Override
    public boolean hasNext() {
        return index < (kind == 0 ? ((List) source).size() : ((Object[]) source).length);
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException(kind == 0 ? null : String.valueOf(index));
        }
        return kind == 0 ? ((List) source).get(index++) : ((Object[]) source)[index++];
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
