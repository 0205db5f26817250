/*
 * Read-only iterator over an ItemList3 by index.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ItemListIterator implements Iterator, RemovableMarker {
    public final ItemList3 list;
    public int index;

    public ItemListIterator(ItemList3 list) {
        this.list = list;
    }

    @Override
    public boolean hasNext() {
        return index < list.size();
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return list.get(index++);
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
