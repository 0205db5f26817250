/*
 * List functions under the name some callers use (see ListUtils).
 */
package unnamed;

import java.util.List;

public final class ListUtil {
    private ListUtil() {
    }

    public static Object getOrNull(int index, List list) {
        return ListUtils.getOrNull(index, list);
    }

    public static List take(Iterable iterable, int n) {
        return ListUtils.take(iterable, n);
    }

    public static String join(Iterable iterable, CharSequence separator, Object transform, int mask) {
        return ListUtils.joinToString(iterable, separator, transform, mask);
    }
}
