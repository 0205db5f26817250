/*
 * A multimap over a navigable map seen as a sorted map of keys to values (Guava's NavigableAsMap);
 * its key set navigates like the map's.
 */
package unnamed;

import java.util.NavigableMap;
import java.util.Set;

public final class NavigableMapView extends SortedMapView {
    public NavigableMapView(MapBasedMultimap multimap, NavigableMap map) {
        super(multimap, map);
    }

    @Override
    public Set keySet() {
        return new NavigableKeySetView(multimap, (NavigableMap) submap);
    }
}
