/*
 * Reading a key that must be present, under the name some callers use.
 */
package unnamed;

import java.util.Map;

public final class MapAccess {
    private MapAccess() {
    }

    public static Object getValue(Map map, Object key) {
        return MapUtils.getValue(map, key);
    }
}
