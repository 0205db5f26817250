/*
 * A multimap that keeps each key's values in a collection stored as that key's value in a backing
 * AbstractMap, with totalSize counting the values across all keys. Its key-set and map views are
 * chosen to match the ordering features of the backing map.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.Set;
import java.util.SortedMap;

public final class MapBasedMultimap extends BaseMultimap implements Serializable {
    public final transient AbstractMap map;
    public transient int totalSize;
    /**
     * The constructor does not set this; it must be assigned before newCollection is called, and
     * it must supply List instances because of the cast there.
     */
    public transient CollectionSupplier collectionSupplier;

    public MapBasedMultimap(AbstractMap map) {
        super(0);
        // The backing map must start empty so that totalSize, which starts at 0, matches its
        // contents.
        Checks.checkArgument(map.isEmpty());
        this.map = map;
    }

    public final Collection newCollection() {
        return (List) collectionSupplier.get();
    }

    public final void clearEntries() {
        Map iterator = map;
        for (Collection collection : (Collection<Collection>) iterator.values()) {
            // Each value collection is emptied rather than just dropped, so any other reference to
            // one of them also sees it empty.
            collection.clear();
        }
        iterator.clear();
        totalSize = 0;
    }

    @Override
    public final Set createKeySet() {
        AbstractMap map = this.map;
        // NavigableMap is checked before SortedMap because every NavigableMap is also a SortedMap;
        // in the other order the navigable view would never be chosen.
        if (map instanceof NavigableMap) {
            return new NavigableKeySetView(this, (NavigableMap) map);
        } else if (map instanceof SortedMap) {
            return new SortedKeySetView(this, (SortedMap) map);
        } else {
            return new KeySetView(this, map);
        }
    }

    @Override
    public final Map createAsMap() {
        AbstractMap map = this.map;
        if (map instanceof NavigableMap) {
            return new NavigableMapView(this, (NavigableMap) map);
        } else if (map instanceof SortedMap) {
            return new SortedMapView(this, (SortedMap) map);
        } else {
            return new MultimapAsMap(this, map);
        }
    }
}
