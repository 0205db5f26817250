/*
 * Base of a multimap that keeps a collection of values under each key (Guava's
 * AbstractMultimap): its key set and map views are made once, on first use.
 */
package unnamed;

import java.util.Map;
import java.util.Set;

public abstract class BaseMultimap {
    public transient Set keySetView;
    public transient Map asMapView;

    protected BaseMultimap(int unused) {
    }

    public abstract Set createKeySet();

    public abstract Map createAsMap();

    public abstract void clearEntries();

    public Set keySet() {
        if (keySetView == null) {
            keySetView = createKeySet();
        }
        return keySetView;
    }

    /** The multimap as a map from each key to its values. */
    public Map asMap() {
        if (asMapView == null) {
            asMapView = createAsMap();
        }
        return asMapView;
    }

    public void clear() {
        clearEntries();
    }
}
