/*
 * The shared empty, read-only map.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.Collections;
import java.util.Set;

public final class SharedEmptyMap extends AbstractMap implements Serializable {
    public static final SharedEmptyMap i = new SharedEmptyMap();

    private SharedEmptyMap() {
    }

    @Override
    public final Set entrySet() {
        return Collections.emptySet();
    }

    @Override
    public final String toString() {
        return "{}";
    }
}
