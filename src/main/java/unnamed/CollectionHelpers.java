/*
 * List access and index checks under the names some callers use.
 */
package unnamed;

import java.util.List;

public final class CollectionHelpers {
    private CollectionHelpers() {
    }

    /** Returns index, or throws when the list has no element there. */
    public static int checkElementIndex(int index, List list) {
        if (index < 0 || index >= list.size()) {
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + list.size());
        }
        return index;
    }

    /** Returns index, or throws when it is not a position between the list's elements. */
    public static int checkPositionIndex(int index, List list) {
        if (index < 0 || index > list.size()) {
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + list.size());
        }
        return index;
    }

    public static Object first(List list) {
        return ListUtils.first(list);
    }

    public static Object last(List list) {
        return ListUtils.last(list);
    }

    public static Object lastElement(List list) {
        return ListUtils.last(list);
    }

    public static Object getOrNull(int index, List list) {
        return ListUtils.getOrNull(index, list);
    }

    public static List take(List list, int n) {
        return ListUtils.take(list, n);
    }

    public static IndexedIterable withIndex(Iterable iterable) {
        return new IndexedIterable(iterable);
    }
}
