/*
 * List access under the names some callers use, and the index translation of reversed list views.
 */
package unnamed;

import java.util.List;

public final class CollectionHelpers {
    private CollectionHelpers() {
    }

    /** The position in the list underneath of a reversed view's element at index. */
    public static int checkElementIndex(int index, List view) {
        return ListUtils.translateIndex(index, view);
    }

    /** The position in the list underneath of a reversed view's position between elements. */
    public static int checkPositionIndex(int index, List view) {
        if (index < 0 || index > view.size()) {
            throw new IndexOutOfBoundsException("Position index " + index + " must be in range [0.." + view.size() + "].");
        }
        return view.size() - index;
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
