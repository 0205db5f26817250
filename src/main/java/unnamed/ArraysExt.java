/*
 * The first elements of an array as a list.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public final class ArraysExt {
    private ArraysExt() {
    }

    public static List take(int n, Object[] elements) {
        return ListUtils.take(Arrays.asList(elements), n);
    }
}
