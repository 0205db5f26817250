/*
 * The shared empty, read-only map.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.Collections;
import java.util.Set;

public final class z10 extends AbstractMap implements Serializable {
    public static final z10 i = new z10();

    private z10() {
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
