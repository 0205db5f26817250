/*
 * List iterator over the values under one key of a multimap (Guava's WrappedListIterator); adding
 * raises the multimap's count and stores a first value's list under its key.
 */
package unnamed;

import java.util.List;
import java.util.ListIterator;

public final class DelegateListIterator extends DelegateIterator implements ListIterator {

    public DelegateListIterator(WrappedCollection wrapped) {
        super(wrapped, ((List) wrapped.delegate).listIterator());
    }

    public DelegateListIterator(WrappedCollection wrapped, int index) {
        super(wrapped, ((List) wrapped.delegate).listIterator(index));
    }

    private ListIterator list() {
        validate();
        return (ListIterator) delegateIterator;
    }

    @Override
    public boolean hasPrevious() {
        return list().hasPrevious();
    }

    @Override
    public Object previous() {
        return list().previous();
    }

    @Override
    public int nextIndex() {
        return list().nextIndex();
    }

    @Override
    public int previousIndex() {
        return list().previousIndex();
    }

    @Override
    public void set(Object value) {
        list().set(value);
    }

    @Override
    public void add(Object value) {
        boolean wasEmpty = wrapped.isEmpty();
        list().add(value);
        wrapped.rootMap.totalSize++;
        if (wasEmpty) {
            wrapped.storeDelegate();
        }
    }
}
