/*
 * Clamping and int ranges under the names some callers use.
 */
package unnamed;

public final class RangeUtils {
    private RangeUtils() {
    }

    public static int clamp(int value, int min, int max) {
        return MathUtils.clamp(value, min, max);
    }

    public static float clamp(float value, float min, float max) {
        return MathUtils.clamp(value, min, max);
    }

    public static float coerceIn(float value, float min, float max) {
        return MathUtils.clamp(value, min, max);
    }

    public static IntRange3 until(int start, int end) {
        return MathUtils.until(start, end);
    }
}
