/*
 * An immutable set view that delegates array copying and iteration to delegateList(), reports
 * itself as a partial view, and exposes itself as a list through SetBackedList.
 */
package unnamed;

import java.util.Iterator;

public final class ImmutableListWrapper extends ImmutableSetBase {

    public ImmutableListWrapper(AbstractCollectionView abstractCollectionView) {
    }

    @Override
    public final int copyIntoArray(int i, Object[] objArr) {
        return delegateList().copyIntoArray(i, objArr);
    }

    @Override
    public final ImmutableList asList() {
        return new SetBackedList(this);
    }

    @Override
    public final AbstractIterator listIterator2() {
        return delegateList().listIterator(0);
    }

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        // Iteration starts at index 0 of the delegate list, through listIterator2.
        return listIterator2();
    }

    @Override
    public final boolean isPartialView() {
        return true;
    }

    @Override
    public final int size() {
        throw null;
    }
}
