/*
 * Array helpers: the index of an element, a list over an array, a set of its elements and whether
 * an int array holds a value.
 */
package unnamed;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public final class ArrayOps {
    private ArrayOps() {
    }

    /** The first index of element in array, or -1. */
    public static int B0(Object[] array, Object element) {
        for (int i = 0; i < array.length; i++) {
            if (Objects.equals(array[i], element)) {
                return i;
            }
        }
        return -1;
    }

    public static List H0(Object[] array) {
        return Arrays.asList(array);
    }

    /** The elements as a set, in array order. */
    public static Set I0(Object[] array) {
        return new LinkedHashSet(Arrays.asList(array));
    }

    public static boolean u0(int value, int[] array) {
        for (int element : array) {
            if (element == value) {
                return true;
            }
        }
        return false;
    }
}
