/*
 * List iterator of a reversed view (Kotlin's asReversed): it starts before the view's index and
 * walks the list underneath backwards through delegate. Views that can change (ReversedList) change
 * through it too.
 */
package unnamed;

import java.util.List;

public final class ListIteratorImpl extends ReversedIterator {
    private final List view;

    public ListIteratorImpl(List view, int index) {
        super(underlying(view).listIterator(CollectionHelpers.checkPositionIndex(index, view)));
        this.view = view;
    }

    private static List underlying(List view) {
        return view instanceof ReversedList ? ((ReversedList) view).items : (List) ((GroupOrListView) view).source;
    }

    @Override
    public boolean hasNext() {
        return delegate.hasPrevious();
    }

    @Override
    public Object next() {
        return delegate.previous();
    }

    @Override
    public boolean hasPrevious() {
        return delegate.hasNext();
    }

    @Override
    public Object previous() {
        return delegate.next();
    }

    @Override
    public int nextIndex() {
        return view.size() - 1 - delegate.previousIndex();
    }

    @Override
    public int previousIndex() {
        return nextIndex() - 1;
    }

    @Override
    public void remove() {
        delegate.remove();
    }

    @Override
    public void set(Object element) {
        delegate.set(element);
    }

    @Override
    public void add(Object element) {
        delegate.add(element);
        delegate.previous();
    }
}
