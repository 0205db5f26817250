/*
 * List helpers under the name some callers use: lists from arrays, the index range of a
 * collection and the count overflow error.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

public final class Lists {
    private Lists() {
    }

    public static List listOf(Object... elements) {
        return ListUtils.listOf(elements);
    }

    public static List lista(Object... elements) {
        return ListUtils.listOf(elements);
    }

    public static IntRange3 indices(Collection collection) {
        return ArrayUtils.indices(collection);
    }

    public static void throwCountOverflow() {
        ArrayUtils.throwCountOverflow();
    }
}
