/*
 * The elements of a collection that a predicate accepts, read through that collection (Guava's
 * Collections2.FilteredCollection). Adding an element the predicate refuses throws.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;

public class FilteredCollection extends AbstractCollection {
    public final Collection unfiltered;
    public final ItemPredicate predicate;

    public FilteredCollection(Collection unfiltered, ItemPredicate predicate) {
        this.unfiltered = unfiltered;
        this.predicate = predicate;
    }

    @Override
    public boolean add(Object element) {
        DimensionUtils.checkArgument(predicate.apply(element));
        return unfiltered.add(element);
    }

    @Override
    public boolean contains(Object element) {
        return unfiltered.contains(element) && predicate.apply(element);
    }

    @Override
    public Iterator iterator() {
        return new FilteringIterator(unfiltered.iterator(), predicate);
    }

    @Override
    public int size() {
        int size = 0;
        for (Object element : unfiltered) {
            if (predicate.apply(element)) {
                size++;
            }
        }
        return size;
    }
}
