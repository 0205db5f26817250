/*
 * Presents a SortedSet view of only those elements of the wrapped set that satisfy the predicate,
 * using the unfiltered collection and predicate held by FilteredCollection. Range views wrap the
 * matching range of the underlying set with the same predicate, so they stay filtered.
 */
package unnamed;

import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.SortedSet;

public final class FilteredSortedSet extends FilteredCollection implements SortedSet {
    @Override
    public final Comparator comparator() {
        // The constructor accepts any Collection, but this and the range methods cast unfiltered
        // to SortedSet.
        return ((SortedSet) unfiltered).comparator();
    }

    @Override
    public final Object first() {
        Iterator iterator = unfiltered.iterator();
        while (iterator.hasNext()) {
            Object element = iterator.next();
            if (predicate.apply(element)) {
                return element;
            }
        }
        // Reached only when no element matches the predicate.
        ElementErrors.noSuchElement();
        return null;
    }

    @Override
    public final SortedSet headSet(Object toElement) {
        return new FilteredSortedSet(((SortedSet) unfiltered).headSet(toElement), predicate);
    }

    @Override
    public final Object last() {
        SortedSet remaining = (SortedSet) this.unfiltered;
        // Walks backward, shrinking to the headSet below each rejected element. If nothing
        // matches, last() on the emptied set throws NoSuchElementException.
        while (true) {
            Object element = remaining.last();
            if (predicate.apply(element)) {
                return element;
            }
            remaining = remaining.headSet(element);
        }
    }

    @Override
    public final SortedSet subSet(Object fromElement, Object toElement) {
        return new FilteredSortedSet(((SortedSet) unfiltered).subSet(fromElement, toElement), predicate);
    }

    @Override
    public final SortedSet tailSet(Object fromElement) {
        return new FilteredSortedSet(((SortedSet) unfiltered).tailSet(fromElement), predicate);
    }

    public FilteredSortedSet(Collection collection, ItemPredicate predicate) {
        super(collection, predicate);
    }
}
