/*
 * List building helpers: a list over the given elements, the list of the non-null ones, and the
 * index overflow failure of counting loops.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ListsFromArrays {
    private ListsFromArrays() {
    }

    /** A list over the elements, in order; empty for none. */
    public static List s0(Object[] elements) {
        return elements.length > 0 ? Arrays.asList(elements) : SharedEmptyList.i;
    }

    /** The non-null elements, in order. */
    public static List t0(Object[] elements) {
        ArrayList list = new ArrayList(elements.length);
        for (Object element : elements) {
            if (element != null) {
                list.add(element);
            }
        }
        return list;
    }

    public static void x0() {
        throw new ArithmeticException("Index overflow has happened.");
    }
}
