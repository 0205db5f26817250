/*
 * Read-only list of an ArrayBackedMap's entries, built on demand from its interleaved
 * keysAndValues array. isPartialView() always returns true.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Objects;

public final class MapEntryList extends ImmutableList {
    public final ArrayBackedMap source;

    public MapEntryList(ArrayBackedMap map) {
        super();
        this.source = map;
    }

    @Override
    public final boolean isPartialView() {
        return true;
    }

    @Override
    public final Object get(int i) {
        ArrayBackedMap map = this.source;
        ArgumentChecks.o(i, map.entryCount);
        // Keys and values are stored alternately
        int i2 = i * 2;
        Object key = map.keysAndValues[i2];
        Objects.requireNonNull(key);
        Object value = map.keysAndValues[i2 + 1];
        Objects.requireNonNull(value);
        // A null slot throws before this point. The returned entry is immutable, and setValue
        // throws UnsupportedOperationException.
        return new AbstractMap.SimpleImmutableEntry(key, value);
    }

    @Override
    public final int size() {
        return this.source.entryCount;
    }
}
