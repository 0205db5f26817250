/*
 * Clamping under the name some callers use.
 */
package unnamed;

public final class MathUtil {
    private MathUtil() {
    }

    public static int clamp(int value, int min, int max) {
        return MathUtils.clamp(value, min, max);
    }

    public static float clamp(float value, float min, float max) {
        return MathUtils.clamp(value, min, max);
    }
}
