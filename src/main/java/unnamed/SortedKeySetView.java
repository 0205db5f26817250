/*
 * The keys of a multimap over a sorted map, in the map's order (Guava's SortedKeySet).
 */
package unnamed;

import java.util.Comparator;
import java.util.SortedMap;
import java.util.SortedSet;

public class SortedKeySetView extends KeySetBase implements SortedSet {
    public SortedKeySetView(MapBasedMultimap multimap, SortedMap delegate) {
        super(multimap, delegate);
    }

    private SortedMap sorted() {
        return (SortedMap) delegate;
    }

    @Override
    public Comparator comparator() {
        return sorted().comparator();
    }

    @Override
    public Object first() {
        return sorted().firstKey();
    }

    @Override
    public Object last() {
        return sorted().lastKey();
    }

    @Override
    public SortedSet headSet(Object toElement) {
        return new SortedKeySetView(multimap, sorted().headMap(toElement));
    }

    @Override
    public SortedSet tailSet(Object fromElement) {
        return new SortedKeySetView(multimap, sorted().tailMap(fromElement));
    }

    @Override
    public SortedSet subSet(Object fromElement, Object toElement) {
        return new SortedKeySetView(multimap, sorted().subMap(fromElement, toElement));
    }
}
