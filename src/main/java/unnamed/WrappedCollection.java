/*
 * Presents the values stored under one key of a MapBasedMultimap as a List, while keeping the
 * multimap's map entry and totalSize count in step with every change. A top-level wrapper owns its
 * delegate list; sublists hold a slice of it and point at that top-level wrapper as ancestor.
 * Writes go through the delegate, then storeDelegate puts the list into the map once it stops
 * being empty and removeIfEmpty drops the key once it empties. Reads first call refreshDelegate,
 * which adopts a list another view stored under the key and makes a sublist fail fast when its
 * ancestor's delegate has been replaced.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public class WrappedCollection extends AbstractCollection implements List {
    public final MapBasedMultimap ownerMap;
    public final MapBasedMultimap rootMap;
    public final WrappedCollection ancestor;
    public final Collection originalDelegate;
    public final Object key;
    public Collection delegate;

    public WrappedCollection(MapBasedMultimap ownerMap, Object key, List delegate, WrappedCollection ancestor) {
        this.ownerMap = ownerMap;
        this.rootMap = ownerMap;
        this.key = key;
        this.delegate = delegate;
        this.ancestor = ancestor;
        // Snapshot of the ancestor's delegate at creation time; refreshDelegate compares against
        // it to detect that the ancestor switched lists.
        this.originalDelegate = ancestor == null ? null : ancestor.delegate;
    }

    /**
     * Only the top-level wrapper writes to the map, so the key always maps to the full list and
     * never to a sublist's slice.
     */
    public final void storeDelegate() {
        WrappedCollection ancestor = this.ancestor;
        if (ancestor != null) {
            ancestor.storeDelegate();
        } else {
            this.rootMap.map.put(this.key, this.delegate);
        }
    }

    @Override
    public final boolean add(Object obj) {
        refreshDelegate();
        // Emptiness is captured before the add, so only the first element going in triggers
        // storeDelegate; later adds reuse the entry already stored.
        boolean isEmpty = this.delegate.isEmpty();
        boolean add = this.delegate.add(obj);
        if (add) {
            this.rootMap.totalSize++;
            if (isEmpty) {
                storeDelegate();
            }
        }
        return add;
    }

    @Override
    public final boolean addAll(int i, Collection collection) {
        if (collection.isEmpty()) {
            return false;
        }
        int size = size();
        boolean addAll = ((List) this.delegate).addAll(i, collection);
        if (addAll) {
            // The count grows by the measured size change: a list of 2 receiving 3 items ends at
            // 5, adding 3 to totalSize.
            this.ownerMap.totalSize += this.delegate.size() - size;
            if (size == 0) {
                storeDelegate();
            }
        }
        return addAll;
    }

    public final void refreshDelegate() {
        WrappedCollection wrappedCollection = this.ancestor;
        if (wrappedCollection != null) {
            wrappedCollection.refreshDelegate();
            // The ancestor refreshes first; if it now holds a different list than the one this
            // slice was taken from, the slice is stale and every access through it throws.
            if (this.ancestor.delegate != this.originalDelegate) {
                throw new ConcurrentModificationException();
            }
        } else if (this.delegate.isEmpty()) {
            Collection collection = (Collection) this.rootMap.map.get(this.key);
            if (collection != null) {
                this.delegate = collection;
            }
        }
    }

    public final void removeIfEmpty() {
        WrappedCollection wrappedCollection = this.ancestor;
        if (wrappedCollection != null) {
            wrappedCollection.removeIfEmpty();
        } else if (this.delegate.isEmpty()) {
            this.rootMap.map.remove(this.key);
        }
    }

    @Override
    public final void clear() {
        int size = size();
        if (size == 0) {
            return;
        }
        this.delegate.clear();
        // The size is read before clearing, because the delegate reports 0 afterwards and the
        // count must drop by the old size.
        this.rootMap.totalSize -= size;
        removeIfEmpty();
    }

    @Override
    public final boolean contains(Object obj) {
        refreshDelegate();
        return this.delegate.contains(obj);
    }

    @Override
    public final boolean containsAll(Collection collection) {
        refreshDelegate();
        return this.delegate.containsAll(collection);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        refreshDelegate();
        return this.delegate.equals(obj);
    }

    @Override
    public final Object get(int i) {
        refreshDelegate();
        return ((List) this.delegate).get(i);
    }

    @Override
    public final int hashCode() {
        refreshDelegate();
        return this.delegate.hashCode();
    }

    @Override
    public final int indexOf(Object obj) {
        refreshDelegate();
        return ((List) this.delegate).indexOf(obj);
    }

    @Override
    public final Iterator iterator() {
        refreshDelegate();
        return new DelegateIterator(this);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        refreshDelegate();
        return ((List) this.delegate).lastIndexOf(obj);
    }

    @Override
    public final ListIterator listIterator() {
        refreshDelegate();
        return new DelegateListIterator(this);
    }

    @Override
    public final boolean remove(Object obj) {
        refreshDelegate();
        boolean remove = this.delegate.remove(obj);
        if (remove) {
            this.rootMap.totalSize--;
            removeIfEmpty();
        }
        return remove;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        if (collection.isEmpty()) {
            return false;
        }
        int size = size();
        boolean removeAll = this.delegate.removeAll(collection);
        if (removeAll) {
            // The difference is negative here: shrinking from 5 to 2 elements lowers totalSize by
            // 3.
            this.rootMap.totalSize += this.delegate.size() - size;
            removeIfEmpty();
        }
        return removeAll;
    }

    @Override
    public final boolean retainAll(Collection collection) {
        // Fails with NullPointerException on a null argument before anything is changed; size()
        // below also performs the refresh.
        collection.getClass();
        int size = size();
        boolean retainAll = this.delegate.retainAll(collection);
        if (retainAll) {
            this.rootMap.totalSize += this.delegate.size() - size;
            removeIfEmpty();
        }
        return retainAll;
    }

    @Override
    public final Object set(int i, Object obj) {
        refreshDelegate();
        return ((List) this.delegate).set(i, obj);
    }

    @Override
    public final int size() {
        refreshDelegate();
        return this.delegate.size();
    }

    @Override
    public final List subList(int i, int i2) {
        refreshDelegate();
        List subList = ((List) this.delegate).subList(i, i2);
        // A sublist of a sublist attaches to that sublist's ancestor, so by induction every
        // ancestor is a top-level wrapper and the chain is never more than one level deep.
        WrappedCollection wrappedCollection = this.ancestor;
        if (wrappedCollection == null) {
            wrappedCollection = this;
        }
        // Slices that support fast indexed access keep that marker by being wrapped as
        // RandomAccessList.
        if (subList instanceof RandomAccess) {
            return new RandomAccessList(this.ownerMap, this.key, subList, wrappedCollection);
        }
        return new WrappedCollection(this.ownerMap, this.key, subList, wrappedCollection);
    }

    @Override
    public final String toString() {
        refreshDelegate();
        return this.delegate.toString();
    }

    @Override
    public final ListIterator listIterator(int i) {
        refreshDelegate();
        return new DelegateListIterator(this, i);
    }

    @Override
    public final Object remove(int i) {
        refreshDelegate();
        Object remove = ((List) this.delegate).remove(i);
        // The decrement is unconditional because List.remove(int) either removes one element or
        // throws before reaching this line.
        this.ownerMap.totalSize--;
        removeIfEmpty();
        return remove;
    }

    @Override
    public final void add(int i, Object obj) {
        refreshDelegate();
        // As in add(Object), emptiness is read before inserting so the first element stores the
        // list in the map.
        boolean isEmpty = this.delegate.isEmpty();
        ((List) this.delegate).add(i, obj);
        this.ownerMap.totalSize++;
        if (isEmpty) {
            storeDelegate();
        }
    }

    @Override
    public final boolean addAll(Collection collection) {
        if (collection.isEmpty()) {
            return false;
        }
        int size = size();
        boolean addAll = this.delegate.addAll(collection);
        if (addAll) {
            this.rootMap.totalSize += this.delegate.size() - size;
            if (size == 0) {
                storeDelegate();
            }
        }
        return addAll;
    }
}
