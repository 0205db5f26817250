/*
 * Mutable list over a caller-supplied ArrayList. It keeps that reference, so changes made through
 * either side show in the other. Each indexed operation validates its index with CollectionHelpers
 * before delegating, and every iterator is a ListIteratorImpl over this wrapper.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.ListIterator;

public final class ReversedList extends AbstractIndexedList {
    public final ArrayList items;

    public ReversedList(ArrayList items) {
        super(0);
        this.items = items;
    }

    @Override
    public final int computeSize() {
        return this.items.size();
    }

    @Override
    public final Object get(int index) {
        return this.items.get(CollectionHelpers.checkElementIndex(index, this));
    }

    @Override
    public final Object set(int index, Object obj) {
        return this.items.set(CollectionHelpers.checkElementIndex(index, this), obj);
    }

    @Override
    public final void add(int index, Object obj) {
        // Insertion is validated with checkPositionIndex, while get, set and remove use
        // checkElementIndex.
        this.items.add(CollectionHelpers.checkPositionIndex(index, this), obj);
    }

    @Override
    public final Object removeElementAt(int index) {
        return this.items.remove(CollectionHelpers.checkElementIndex(index, this));
    }

    @Override
    public final void clear() {
        this.items.clear();
    }

    @Override
    public final Iterator iterator() {
        return new ListIteratorImpl(this, 0);
    }

    @Override
    public final ListIterator listIterator() {
        return new ListIteratorImpl(this, 0);
    }

    @Override
    public final ListIterator listIterator(int index) {
        return new ListIteratorImpl(this, index);
    }
}
