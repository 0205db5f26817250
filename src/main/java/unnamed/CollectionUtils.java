/*
 * Kotlin's collection functions under the names some callers use: the size hint of an iterable
 * for presizing, element access, copies into lists and sets, joining and sorting. Most hand on to
 * ListUtils.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    /** The iterable's size when it is a collection, else defaultSize. */
    public static int sizeOrDefault(Iterable iterable, int defaultSize) {
        return iterable instanceof Collection ? ((Collection) iterable).size() : defaultSize;
    }

    public static int collectionSizeOrDefault(Iterable iterable, int defaultSize) {
        return sizeOrDefault(iterable, defaultSize);
    }

    public static int collectionSize(Iterable iterable, int defaultSize) {
        return sizeOrDefault(iterable, defaultSize);
    }

    public static int capacityFor(Iterable iterable, int defaultSize) {
        return sizeOrDefault(iterable, defaultSize);
    }

    public static int newListOfSize(Iterable iterable, int defaultSize) {
        return sizeOrDefault(iterable, defaultSize);
    }

    public static int tamanoInicial(Iterable iterable, int defaultSize) {
        return sizeOrDefault(iterable, defaultSize);
    }

    public static Object getOrNull(int index, List list) {
        return ListUtils.getOrNull(index, list);
    }

    public static Object firstOrNull(Iterable iterable) {
        return ListUtils.firstOrNull(iterable);
    }

    public static Object firstElement(Iterable iterable) {
        return ListUtils.first(iterable);
    }

    public static boolean containsItem(Iterable iterable, Object element) {
        return ListUtils.contains(iterable, element);
    }

    public static List distinct(Iterable iterable) {
        return ListUtils.distinct(iterable);
    }

    public static List toList(Iterable iterable) {
        return ListUtils.toList(iterable);
    }

    public static Set toSet(Iterable iterable) {
        return ListUtils.toSet(iterable);
    }

    public static Set toSet(Object[] elements) {
        return new LinkedHashSet(Arrays.asList(elements));
    }

    public static List listOf(Object... elements) {
        return ListUtils.listOf(elements);
    }

    public static List plus(Collection collection, Iterable elements) {
        return ListUtils.plus(collection, elements);
    }

    public static List sortedWith(Iterable iterable, Comparator comparator) {
        return ListUtils.sortedWith(iterable, comparator);
    }

    public static String joinToString(Iterable iterable, CharSequence separator, Object transform, int mask) {
        return ListUtils.joinToString(iterable, separator, transform, mask);
    }

    /** The bytes turned to text by transform and joined without a separator. */
    public static String joinToString(byte[] bytes, ObjectTransformer transform) {
        StringBuilder builder = new StringBuilder();
        for (byte value : bytes) {
            builder.append((CharSequence) transform.apply2(value));
        }
        return builder.toString();
    }

    public static void throwIndexOverflow() {
        ArrayUtils.throwIndexOverflow();
    }
}
