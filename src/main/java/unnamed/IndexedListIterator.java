/*
 * Walks an IndexedList in both directions from a start index without changing it. The size is read
 * once in the constructor, so hasNext and hasPrevious bound the cursor by that count, while next
 * and previous fetch through elementAt; add and set always throw UnsupportedOperationException.
 */
package unnamed;

import java.util.ListIterator;

public final class IndexedListIterator extends FixedListIterator implements ListIterator {
    public final int size;
    public int position;
    public final IndexedList list;

    public IndexedListIterator(IndexedList list, int n) {
        super();
        int size = list.size();
        // The start index is checked against the size before any field is set.
        IndexChecks.checkPosition(n, size);
        this.size = size;
        this.position = n;
        this.list = list;
    }

    public final Object elementAt(int n) {
        return this.list.get(n);
    }

    @Override
    public final void add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasNext() {
        return this.position < this.size;
    }

    @Override
    public final boolean hasPrevious() {
        return this.position > 0;
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            // Reads at the cursor, then advances: from position 2, next returns index 2 and leaves
            // 3.
            return elementAt(this.position++);
        }
        Exceptions.noSuchElement();
        return null;
    }

    @Override
    public final int nextIndex() {
        return this.position;
    }

    @Override
    public final Object previous() {
        if (hasPrevious()) {
            // Steps back first, then reads: from 3, previous returns index 2 and leaves 2.
            return elementAt(--this.position);
        }
        Exceptions.noSuchElement();
        return null;
    }

    @Override
    public final int previousIndex() {
        // One less than nextIndex, so -1 at the start.
        return this.position - 1;
    }

    @Override
    public final void set(Object obj) {
        throw new UnsupportedOperationException();
    }
}
