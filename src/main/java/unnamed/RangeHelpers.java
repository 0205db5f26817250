/*
 * Clamping, one-element lists and int ranges under the name some callers use.
 */
package unnamed;

import java.util.List;

public final class RangeHelpers {
    private RangeHelpers() {
    }

    public static int coerceIn(int value, int min, int max) {
        return MathUtils.clamp(value, min, max);
    }

    public static List listOf(Object element) {
        return MathUtils.singletonList(element);
    }

    public static IntRange3 until(int start, int end) {
        return MathUtils.until(start, end);
    }
}
