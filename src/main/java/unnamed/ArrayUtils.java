/*
 * Kotlin's and Media3's array functions for Java callers: arrays as lists, lists without their
 * nulls, index ranges, the overflow errors of counting loops, a floor binary search, a value
 * clamp, and a handler on the current thread's looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public final class ArrayUtils {
    /** Tag of the data-source loaders' messages. */
    public static final String ETIQUETA = "Nucleo";

    private ArrayUtils() {
    }

    public static List asList(Object[] elements) {
        return Arrays.asList(elements);
    }

    public static List toList(Object[] elements) {
        return new ArrayList(Arrays.asList(elements));
    }

    public static Iterable asIterable(Object[] elements) {
        return Arrays.asList(elements);
    }

    public static List listOf(Object... elements) {
        return ListUtils.listOf(elements);
    }

    public static List listaDe(Object... elements) {
        return ListUtils.listOf(elements);
    }

    public static List listOfIds(Integer[] ids) {
        return ListUtils.listOf((Object[]) ids);
    }

    /** The non-null elements, in order. */
    public static List listOfNotNull(Object... elements) {
        ArrayList result = new ArrayList(elements.length);
        for (Object element : elements) {
            if (element != null) {
                result.add(element);
            }
        }
        return result;
    }

    public static List filterNotNull(Object[] elements) {
        return listOfNotNull(elements);
    }

    /** The positions 0 until the collection's size. */
    public static IntRange3 indices(Collection collection) {
        return MathUtils.until(0, collection.size());
    }

    public static IntRange3 indicesOf(Collection collection) {
        return indices(collection);
    }

    /** A key made of a row's parts, equal for rows with equal parts. */
    public static Triple makeKey(Object first, Object second, Object third) {
        return new Triple(first, second, third);
    }

    public static void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }

    public static void reportIndexOverflow() {
        throwIndexOverflow();
    }

    public static void throwOverflow() {
        throwIndexOverflow();
    }

    public static void throwCountOverflow() {
        throw new ArithmeticException("Count overflow has happened.");
    }

    public static long constrainValue(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }

    /**
     * The index of the last element not greater than value (the first of equal ones when
     * inclusive is false and value is found), or -1 when every element is greater.
     */
    public static int binarySearchFloor(long[] array, long value, boolean inclusive) {
        int index = Arrays.binarySearch(array, value);
        if (index < 0) {
            index = -(index + 2);
        } else {
            while (--index >= 0 && array[index] == value) {
                // Walk back to the element before the first equal one.
            }
            if (inclusive) {
                index++;
            }
        }
        return index;
    }

    /** A handler on the current thread's looper, or on the main looper when the thread has none. */
    public static Handler createHandler(Handler.Callback callback) {
        Looper looper = Looper.myLooper();
        return new Handler(looper != null ? looper : Looper.getMainLooper(), callback);
    }
}
