/*
 * Iterates the values under one key of a multimap through its wrapper, failing when the values
 * were replaced meanwhile; removal lowers the multimap's count and drops an emptied key (Guava's
 * WrappedCollection.WrappedIterator).
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Iterator;

public class DelegateIterator implements Iterator {
    public final WrappedCollection wrapped;
    public final Iterator delegateIterator;
    private final Object originalDelegate;

    public DelegateIterator(WrappedCollection wrapped) {
        this(wrapped, wrapped.delegate.iterator());
    }

    protected DelegateIterator(WrappedCollection wrapped, Iterator delegateIterator) {
        this.wrapped = wrapped;
        this.originalDelegate = wrapped.delegate;
        this.delegateIterator = delegateIterator;
    }

    public final void validate() {
        wrapped.refreshDelegate();
        if (wrapped.delegate != originalDelegate) {
            throw new ConcurrentModificationException();
        }
    }

    @Override
    public boolean hasNext() {
        validate();
        return delegateIterator.hasNext();
    }

    @Override
    public Object next() {
        validate();
        return delegateIterator.next();
    }

    @Override
    public void remove() {
        delegateIterator.remove();
        wrapped.rootMap.totalSize--;
        wrapped.removeIfEmpty();
    }
}
