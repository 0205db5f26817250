/*
 * Lists from arrays under the name some callers use.
 */
package unnamed;

import java.util.List;

public final class ArrayLists {
    private ArrayLists() {
    }

    public static List listOf(Object... elements) {
        return ListUtils.listOf(elements);
    }
}
