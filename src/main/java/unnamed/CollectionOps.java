/*
 * Collection helpers: first and last elements (throwing or giving null when empty), the element at
 * an index or null, dropping and taking from the front, concatenation, and joining to text.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public final class CollectionOps {
    private CollectionOps() {
    }

    /** The first element; the collection must not be empty. */
    public static Object H0(Iterable iterable) {
        Iterator it = iterable.iterator();
        if (!it.hasNext()) {
            throw new NoSuchElementException("Collection is empty.");
        }
        return it.next();
    }

    /** The first element of a list; it must not be empty. */
    public static Object I0(List list) {
        if (list.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
        }
        return list.get(0);
    }

    /** The first element, or null for an empty list. */
    public static Object K0(List list) {
        return list.isEmpty() ? null : list.get(0);
    }

    /** The element at index, or null outside the list. */
    public static Object L0(int index, List list) {
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    /** The last element; the collection must not be empty. */
    public static Object P0(Iterable iterable) {
        if (iterable instanceof List) {
            return Q0((List) iterable);
        }
        Iterator it = iterable.iterator();
        if (!it.hasNext()) {
            throw new NoSuchElementException("Collection is empty.");
        }
        Object last = it.next();
        while (it.hasNext()) {
            last = it.next();
        }
        return last;
    }

    /** The last element of a list; it must not be empty. */
    public static Object Q0(List list) {
        if (list.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
        }
        return list.get(list.size() - 1);
    }

    /** The last element, or null for an empty list. */
    public static Object R0(List list) {
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /** All elements but the first count. */
    public static List F0(int count, Iterable iterable) {
        ArrayList list = new ArrayList();
        int index = 0;
        for (Object element : iterable) {
            if (index++ >= count) {
                list.add(element);
            }
        }
        return list;
    }

    /** At most the first count elements. */
    public static List d1(Iterable iterable, int count) {
        ArrayList list = new ArrayList();
        if (count <= 0) {
            return list;
        }
        for (Object element : iterable) {
            list.add(element);
            if (list.size() == count) {
                break;
            }
        }
        return list;
    }

    /** The elements of both, in order. */
    public static ArrayList V0(Collection first, Iterable second) {
        ArrayList list = new ArrayList(first);
        for (Object element : second) {
            list.add(element);
        }
        return list;
    }

    /**
     * The elements' text joined with separator, between prefix and postfix; bits of mask mark
     * the arguments left at their defaults (2 prefix "", 4 postfix "").
     */
    public static String O0(Iterable iterable, String separator, String prefix, int mask) {
        StringBuilder builder = new StringBuilder();
        if ((mask & 2) == 0 && prefix != null) {
            builder.append(prefix);
        }
        boolean first = true;
        for (Object element : iterable) {
            if (!first) {
                builder.append(separator);
            }
            first = false;
            builder.append(element);
        }
        return builder.toString();
    }
}
