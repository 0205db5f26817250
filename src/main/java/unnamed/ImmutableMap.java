/*
 * A map that cannot be changed (Guava's ImmutableMap): copyOf keeps the given map's entries in
 * their order.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Map;

public abstract class ImmutableMap extends AbstractMap {

    public static ImmutableMap copyOf(Map map) {
        return map instanceof ImmutableMap ? (ImmutableMap) map : new RegularImmutableMap(map);
    }
}
