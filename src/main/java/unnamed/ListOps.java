/*
 * List functions under the name some callers use (see ListUtils).
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ListOps {
    private ListOps() {
    }

    public static ArrayList partition(int size, Iterable iterable) {
        return ListUtils.chunked(size, iterable);
    }

    public static List copyOf(Iterable iterable) {
        return ListUtils.toList(iterable);
    }

    public static List toList(Iterable iterable) {
        return ListUtils.toList(iterable);
    }

    public static String join(Iterable iterable, CharSequence separator, Object transform, int mask) {
        return ListUtils.joinToString(iterable, separator, transform, mask);
    }
}
