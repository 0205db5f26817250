/*
 * More array functions for Java callers: sets and lists from arrays, concatenation, element
 * tests, copies, filling and hex text of bytes.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class ArrayUtils2 {
    private ArrayUtils2() {
    }

    public static Set setOf(Object[] elements) {
        return new LinkedHashSet(Arrays.asList(elements));
    }

    public static Set toSet(Object[] elements) {
        return setOf(elements);
    }

    public static Set asSet(Object[] elements) {
        return setOf(elements);
    }

    public static List asList(Object[] elements) {
        return Arrays.asList(elements);
    }

    public static List toList(Object[] elements) {
        return new ArrayList(Arrays.asList(elements));
    }

    public static boolean contains(int value, int[] array) {
        for (int element : array) {
            if (element == value) {
                return true;
            }
        }
        return false;
    }

    /** A new array of both arrays' bytes, first then second. */
    public static byte[] plus(byte[] first, byte[] second) {
        byte[] result = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    public static byte[] concat(byte[] first, byte[] second) {
        return plus(first, second);
    }

    /** A new array of the array's elements followed by the collection's. */
    public static <T> T[] plus(T[] array, Collection<? extends T> elements) {
        T[] result = Arrays.copyOf(array, array.length + elements.size());
        int index = array.length;
        for (T element : elements) {
            result[index++] = element;
        }
        return result;
    }

    public static <T> T[] append(T[] array, Collection<? extends T> elements) {
        return plus(array, elements);
    }

    public static byte[] copyOfRange(byte[] array, int from, int to) {
        if (to > array.length) {
            throw new IndexOutOfBoundsException("toIndex (" + to + ") is greater than size (" + array.length + ").");
        }
        return Arrays.copyOfRange(array, from, to);
    }

    public static void fill(Object[] array, Object value) {
        Arrays.fill(array, value);
    }

    public static void fill(Object[] array, Object value, int from, int to) {
        Arrays.fill(array, from, to, value);
    }

    /** The bytes turned to text by transform and joined without a separator. */
    public static String joinToString(byte[] bytes, ObjectTransformer transform) {
        return CollectionUtils.joinToString(bytes, transform);
    }

    public static String toHex(byte[] bytes, ObjectTransformer transform) {
        return joinToString(bytes, transform);
    }

    public static String toHexString(byte[] bytes, ObjectTransformer transform) {
        return joinToString(bytes, transform);
    }
}
