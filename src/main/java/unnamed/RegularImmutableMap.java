/*
 * The immutable map that holds a copy of its entries in insertion order.
 */
package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class RegularImmutableMap extends ImmutableMap {
    private final Map entries;
    public final int size;

    public RegularImmutableMap(Map map) {
        this.entries = Collections.unmodifiableMap(new LinkedHashMap(map));
        this.size = entries.size();
    }

    @Override
    public Object get(Object key) {
        return entries.get(key);
    }

    @Override
    public Set entrySet() {
        return entries.entrySet();
    }
}
