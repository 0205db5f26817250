/*
 * Lists from arrays under the name some callers use.
 */
package unnamed;

import java.util.List;

public final class ArrayUtil {
    private ArrayUtil() {
    }

    public static List listOf(Object... elements) {
        return ListUtils.listOf(elements);
    }
}
