/*
 * Sets from arrays under the name some callers use.
 */
package unnamed;

import java.util.Set;

public final class SetUtils {
    private SetUtils() {
    }

    public static Set setOf(Object[] elements) {
        return ArrayUtils2.setOf(elements);
    }
}
