/*
 * Kotlin's map functions for Java callers: the capacity that holds a number of entries without
 * rehashing, maps from pairs, and reading a key that must be present.
 */
package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.NoSuchElementException;

public final class MapUtils {
    private MapUtils() {
    }

    /** A hash map capacity that holds expectedSize entries at the default load factor. */
    public static int mapCapacity(int expectedSize) {
        if (expectedSize < 0) {
            return expectedSize;
        }
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        return expectedSize < (1 << 30) ? (int) (expectedSize / 0.75f + 1f) : Integer.MAX_VALUE;
    }

    public static int capacityFor(int expectedSize) {
        return mapCapacity(expectedSize);
    }

    /** The value of key; a key the map lacks throws NoSuchElementException. */
    public static Object getValue(Map map, Object key) {
        Object value = map.get(key);
        if (value == null && !map.containsKey(key)) {
            throw new NoSuchElementException("Key " + key + " is missing in the map.");
        }
        return value;
    }

    public static Object lookup(Map map, Object key) {
        return getValue(map, key);
    }

    /** A map of the pairs' first values to their second values, in order. */
    public static Map mapOf(ValuePair... pairs) {
        LinkedHashMap map = new LinkedHashMap(mapCapacity(pairs.length));
        for (ValuePair pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }

    public static Map fromPairs(ValuePair... pairs) {
        return mapOf(pairs);
    }

    public static Map ofEntries(ValuePair... pairs) {
        return mapOf(pairs);
    }

    public static Map putAllPairs(Map map, Iterable pairs) {
        for (Object pair : pairs) {
            map.put(((ValuePair) pair).first, ((ValuePair) pair).second);
        }
        return map;
    }

    public static Map toMap(Iterable pairs) {
        LinkedHashMap map = new LinkedHashMap();
        putAllPairs(map, pairs);
        if (map.isEmpty()) {
            return EmptyMap.INSTANCE;
        }
        if (map.size() == 1) {
            Map.Entry entry = (Map.Entry) map.entrySet().iterator().next();
            return Collections.singletonMap(entry.getKey(), entry.getValue());
        }
        return map;
    }
}
