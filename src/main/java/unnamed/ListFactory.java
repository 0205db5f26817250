/*
 * List factories under the name some callers use: one-element lists, lists from arrays with or
 * without their nulls, int ranges, and the immutable list over a builder's array.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ListFactory {
    private ListFactory() {
    }

    public static List single(Object element) {
        return MathUtils.singletonList(element);
    }

    public static List listOf(Object... elements) {
        return ListUtils.listOf(elements);
    }

    public static ArrayList listOfNotNull(Object... elements) {
        return (ArrayList) ArrayUtils.listOfNotNull(elements);
    }

    public static IntRange3 range(int start, int end) {
        return MathUtils.until(start, end);
    }

    /** An immutable list of the first size elements of array, which it keeps. */
    public static ReadableBuffer fromArray(int size, Object[] array) {
        return ImmutableList.fromArray(size, array);
    }
}
