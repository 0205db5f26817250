/*
 * Kotlin's list and iterable functions for Java callers: element access that tolerates a missing
 * index, first/last/single, take/drop/chunk, distinct, sorting, joining into a string and
 * copying into lists and sets. Functions that build a list return a new ArrayList.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

public final class ListUtils {
    private ListUtils() {
    }

    public static Object getOrNull(int index, List list) {
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    public static Object elementOrNull(int index, List list) {
        return getOrNull(index, list);
    }

    /** getOrNull for Kotlin callers, typed by the list. */
    public static <T> T findItem(int index, List<? extends T> list) {
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    public static Object first(Iterable iterable) {
        if (iterable instanceof List) {
            List list = (List) iterable;
            if (list.isEmpty()) {
                throw new NoSuchElementException("List is empty.");
            }
            return list.get(0);
        }
        Iterator iterator = iterable.iterator();
        if (!iterator.hasNext()) {
            throw new NoSuchElementException("Collection is empty.");
        }
        return iterator.next();
    }

    public static Object firstKey(Iterable iterable) {
        return first(iterable);
    }

    public static Object firstOf(Iterable iterable) {
        return first(iterable);
    }

    public static Object firstOrNull(Iterable iterable) {
        if (iterable instanceof List) {
            List list = (List) iterable;
            return list.isEmpty() ? null : list.get(0);
        }
        Iterator iterator = iterable.iterator();
        return iterator.hasNext() ? iterator.next() : null;
    }

    public static Object last(List list) {
        if (list.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
        }
        return list.get(list.size() - 1);
    }

    public static Object lastOf(List list) {
        return last(list);
    }

    public static Object lastOrNull(List list) {
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /** The only element, or null when the list is empty or holds more than one. */
    public static Object singleOrNull(List list) {
        return list.size() == 1 ? list.get(0) : null;
    }

    public static Object onlyOrNull(List list) {
        return singleOrNull(list);
    }

    /** The largest element by natural order, or null when there is none. */
    public static Object maxOrNull(Iterable iterable) {
        Iterator iterator = iterable.iterator();
        if (!iterator.hasNext()) {
            return null;
        }
        Comparable max = (Comparable) iterator.next();
        while (iterator.hasNext()) {
            Comparable next = (Comparable) iterator.next();
            if (max.compareTo(next) < 0) {
                max = next;
            }
        }
        return max;
    }

    /** The first element in the order comparator gives, or null when there is none. */
    public static Object firstMatch(Iterable iterable, Comparator comparator) {
        Iterator iterator = iterable.iterator();
        if (!iterator.hasNext()) {
            return null;
        }
        Object min = iterator.next();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            if (comparator.compare(min, next) > 0) {
                min = next;
            }
        }
        return min;
    }

    /** The position of item in list paired with the element found there, or null when absent. */
    public static ValuePair firstMatching(Object item, List list) {
        int index = list.indexOf(item);
        return index < 0 ? null : new ValuePair(index, list.get(index));
    }

    public static boolean contains(Iterable iterable, Object element) {
        if (iterable instanceof Collection) {
            return ((Collection) iterable).contains(element);
        }
        for (Object value : iterable) {
            if (AppUtils.equalsNullSafe(value, element)) {
                return true;
            }
        }
        return false;
    }

    public static boolean containsItem(Iterable iterable, Object element) {
        return contains(iterable, element);
    }

    /** The first n elements (all of them when there are fewer). */
    public static List take(Iterable iterable, int n) {
        if (n < 0) {
            throw new IllegalArgumentException("Requested element count " + n + " is less than zero.");
        }
        ArrayList result = new ArrayList();
        if (n == 0) {
            return result;
        }
        for (Object value : iterable) {
            result.add(value);
            if (result.size() == n) {
                break;
            }
        }
        return result;
    }

    public static List takeFirst(List list, int n) {
        return take(list, n);
    }

    public static List firstN(int n, List list) {
        return take(list, n);
    }

    /** Every element after the first n. */
    public static List drop(int n, Iterable iterable) {
        if (n < 0) {
            throw new IllegalArgumentException("Requested element count " + n + " is less than zero.");
        }
        ArrayList result = new ArrayList();
        int index = 0;
        for (Object value : iterable) {
            if (index++ >= n) {
                result.add(value);
            }
        }
        return result;
    }

    public static List dropFirst(int n, List list) {
        return drop(n, list);
    }

    /** Every element but the last. */
    public static List withoutLast(List list) {
        return take(list, Math.max(list.size() - 1, 0));
    }

    /** Splits the elements into lists of size elements, the last one possibly shorter. */
    public static ArrayList chunked(int size, Iterable iterable) {
        if (size <= 0) {
            throw new IllegalArgumentException("size " + size + " must be greater than zero.");
        }
        ArrayList chunks = new ArrayList();
        ArrayList chunk = null;
        for (Object value : iterable) {
            if (chunk == null || chunk.size() == size) {
                chunk = new ArrayList(size);
                chunks.add(chunk);
            }
            chunk.add(value);
        }
        return chunks;
    }

    public static List chunk(Iterable iterable, int n) {
        return take(iterable, n);
    }

    public static ArrayList partir(int size, Iterable iterable) {
        return chunked(size, iterable);
    }

    /** The elements in their first-seen order without repeats. */
    public static List distinct(Iterable iterable) {
        return new ArrayList(toSet(iterable));
    }

    public static List distinctList(Iterable iterable) {
        return distinct(iterable);
    }

    public static List toList(Iterable iterable) {
        if (iterable instanceof Collection) {
            return new ArrayList((Collection) iterable);
        }
        ArrayList result = new ArrayList();
        for (Object value : iterable) {
            result.add(value);
        }
        return result;
    }

    public static List snapshot(Iterable iterable) {
        return toList(iterable);
    }

    /** A set that keeps the elements' order. */
    public static Set toSet(Iterable iterable) {
        if (iterable instanceof Collection) {
            return new LinkedHashSet((Collection) iterable);
        }
        LinkedHashSet result = new LinkedHashSet();
        for (Object value : iterable) {
            result.add(value);
        }
        return result;
    }

    public static Set copySet(Iterable iterable) {
        return toSet(iterable);
    }

    /** Adds every element of source to destination and returns destination. */
    public static Collection copyInto(Iterable source, Collection destination) {
        for (Object value : source) {
            destination.add(value);
        }
        return destination;
    }

    public static boolean addAll(Collection destination, Iterable elements) {
        if (elements instanceof Collection) {
            return destination.addAll((Collection) elements);
        }
        boolean changed = false;
        for (Object value : elements) {
            changed |= destination.add(value);
        }
        return changed;
    }

    public static Iterable asIterable(Iterable iterable) {
        return iterable;
    }

    public static Iterable toIterable(Iterable iterable) {
        return iterable;
    }

    /** A new list of the collection's elements followed by those of elements. */
    public static ArrayList plus(Collection collection, Iterable elements) {
        ArrayList result = new ArrayList(collection);
        addAll(result, elements);
        return result;
    }

    /** A new list of the collection's elements followed by element. */
    public static ArrayList plus(Collection collection, Object element) {
        ArrayList result = new ArrayList(collection.size() + 1);
        result.addAll(collection);
        result.add(element);
        return result;
    }

    public static ArrayList append(Collection collection, Object element) {
        return plus(collection, element);
    }

    public static ArrayList concat(Collection collection, Iterable elements) {
        return plus(collection, elements);
    }

    public static List listOf(Object... elements) {
        return elements.length > 0 ? Arrays.asList(elements) : EmptyList.INSTANCE;
    }

    public static ArrayList mutableListOf(View... views) {
        return new ArrayList(Arrays.asList(views));
    }

    public static List sortedWith(Iterable iterable, Comparator comparator) {
        List result = toList(iterable);
        Collections.sort(result, comparator);
        return result;
    }

    public static List sorted(Iterable iterable, Comparator comparator) {
        return sortedWith(iterable, comparator);
    }

    public static float sum(Iterable<Float> values) {
        float sum = 0f;
        for (Float value : values) {
            sum += value;
        }
        return sum;
    }

    /** Pairs each element with its position, lazily. */
    public static IndexingIterable withIndex(Iterable iterable) {
        return new IndexingIterable(iterable);
    }

    /**
     * Joins the elements with separator, each turned to text by transform when it is an
     * ObjectTransformer; mask is the Kotlin default-argument mask and carries nothing else.
     */
    public static String joinToString(Iterable iterable, CharSequence separator, Object transform, int mask) {
        StringBuilder builder = new StringBuilder();
        joinTo(iterable, builder, separator, (ObjectTransformer) transform);
        return builder.toString();
    }

    public static String join(Iterable iterable, CharSequence separator, Object transform, int mask) {
        return joinToString(iterable, separator, transform, mask);
    }

    public static String unir(Iterable iterable, CharSequence separator, Object transform, int mask) {
        return joinToString(iterable, separator, transform, mask);
    }

    public static String randomString(Iterable iterable, CharSequence separator, Object transform, int mask) {
        return joinToString(iterable, separator, transform, mask);
    }

    /** Appends the elements to builder one a line. */
    public static StringBuilder joinTo(Iterable iterable, StringBuilder builder) {
        return joinTo(iterable, builder, "\n", null);
    }

    private static StringBuilder joinTo(Iterable iterable, StringBuilder builder, CharSequence separator, ObjectTransformer transform) {
        int count = 0;
        for (Object element : iterable) {
            if (++count > 1) {
                builder.append(separator);
            }
            if (transform != null) {
                builder.append((CharSequence) transform.apply2(element));
            } else if (element == null || element instanceof CharSequence) {
                builder.append((CharSequence) element);
            } else if (element instanceof Character) {
                builder.append(((Character) element).charValue());
            } else {
                builder.append(element);
            }
        }
        return builder;
    }

    /** Position in the wrapped list of the view's index, for a view that reads its list backwards. */
    public static int translateIndex(int index, List view) {
        int lastIndex = view.size() - 1;
        if (index < 0 || index > lastIndex) {
            throw new IndexOutOfBoundsException("Element index " + index + " must be in range [0.." + lastIndex + "].");
        }
        return lastIndex - index;
    }
}
