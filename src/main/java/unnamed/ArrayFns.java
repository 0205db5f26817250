/*
 * Lists from arrays under the name some callers use.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ArrayFns {
    private ArrayFns() {
    }

    public static List listOf(Object... elements) {
        return ListUtils.listOf(elements);
    }

    public static ArrayList arrayListOf(Object... elements) {
        return new ArrayList(Arrays.asList(elements));
    }
}
