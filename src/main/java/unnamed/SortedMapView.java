/*
 * A multimap over a sorted map seen as a sorted map of keys to values (Guava's SortedAsMap).
 */
package unnamed;

import java.util.Comparator;
import java.util.SortedMap;

public class SortedMapView extends MultimapAsMap implements SortedMap {
    public SortedMapView(MapBasedMultimap multimap, SortedMap map) {
        super(multimap, map);
    }

    public SortedMap sortedMap() {
        return (SortedMap) submap;
    }

    @Override
    public Comparator comparator() {
        return sortedMap().comparator();
    }

    @Override
    public Object firstKey() {
        return sortedMap().firstKey();
    }

    @Override
    public Object lastKey() {
        return sortedMap().lastKey();
    }

    @Override
    public SortedMap headMap(Object toKey) {
        return new SortedMapView(multimap, sortedMap().headMap(toKey));
    }

    @Override
    public SortedMap tailMap(Object fromKey) {
        return new SortedMapView(multimap, sortedMap().tailMap(fromKey));
    }

    @Override
    public SortedMap subMap(Object fromKey, Object toKey) {
        return new SortedMapView(multimap, sortedMap().subMap(fromKey, toKey));
    }
}
