/*
 * Presents the keys of a multimap's NavigableMap as a NavigableSet. Lookups such as ceiling,
 * floor, higher and lower map directly onto the map's key methods. Range views and the descending
 * set wrap the matching sub-map or descending map in a new view with the same owner, so they read
 * the same backing data. pollFirst and pollLast remove through iterators, and the one-argument
 * SortedSet methods forward to the navigable forms with the standard inclusive bounds.
 */
package unnamed;

import java.util.Iterator;
import java.util.NavigableMap;
import java.util.NavigableSet;
import java.util.SortedMap;
import java.util.SortedSet;

public final class NavigableKeySetView extends SortedKeySetView implements NavigableSet {
    /**
     * Kept so every derived view is built against the same multimap.
     */
    public final MapBasedMultimap owner;

    public NavigableKeySetView(MapBasedMultimap multimap, NavigableMap backingMap) {
        super(multimap, backingMap);
        this.owner = multimap;
    }

    @Override
    public final NavigableMap backingMap() {
        // The delegate is always a NavigableMap here, because every constructor call passes one.
        return (NavigableMap) (SortedMap) delegate;
    }

    @Override
    public final Object ceiling(Object element) {
        return backingMap().ceilingKey(element);
    }

    @Override
    public final Iterator descendingIterator() {
        // Iterates the descending view, so it walks the backing map's keys from highest to lowest.
        return descendingSet().iterator();
    }

    @Override
    public final NavigableSet descendingSet() {
        NavigableMap keyMap = backingMap().descendingMap();
        return new NavigableKeySetView(this.owner, keyMap);
    }

    @Override
    public final Object floor(Object element) {
        return backingMap().floorKey(element);
    }

    @Override
    public final NavigableSet headSet(Object toElement, boolean inclusive) {
        NavigableMap keyMap = backingMap().headMap(toElement, inclusive);
        return new NavigableKeySetView(this.owner, keyMap);
    }

    @Override
    public final Object higher(Object element) {
        return backingMap().higherKey(element);
    }

    @Override
    public final Object lower(Object element) {
        return backingMap().lowerKey(element);
    }

    @Override
    public final Object pollFirst() {
        // Takes the lowest key and removes it through the iterator; returns null when the set is
        // empty.
        KeyIterator iterator = (KeyIterator) iterator();
        if (iterator.hasNext()) {
            Object next = iterator.next();
            iterator.remove();
            return next;
        }
        return null;
    }

    @Override
    public final Object pollLast() {
        // Same as pollFirst, but removes from the high end.
        Iterator iterator = descendingIterator();
        if (iterator.hasNext()) {
            Object next = iterator.next();
            iterator.remove();
            return next;
        }
        return null;
    }

    @Override
    public final NavigableSet subSet(Object fromElement, boolean fromInclusive, Object toElement, boolean toInclusive) {
        NavigableMap keyMap = backingMap().subMap(fromElement, fromInclusive, toElement, toInclusive);
        return new NavigableKeySetView(this.owner, keyMap);
    }

    @Override
    public final NavigableSet tailSet(Object fromElement, boolean inclusive) {
        NavigableMap keyMap = backingMap().tailMap(fromElement, inclusive);
        return new NavigableKeySetView(this.owner, keyMap);
    }

    @Override
    public final SortedSet headSet(Object obj) {
        // The SortedSet forms keep the standard conventions: headSet excludes its bound, subSet
        // covers [from, to), and tailSet includes its bound.
        return headSet(obj, false);
    }

    @Override
    public final SortedSet subSet(Object obj, Object obj2) {
        return subSet(obj, true, obj2, false);
    }

    @Override
    public final SortedSet tailSet(Object obj) {
        return tailSet(obj, true);
    }
}
