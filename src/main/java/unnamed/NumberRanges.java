/*
 * Clamping under the name some callers use.
 */
package unnamed;

public final class NumberRanges {
    private NumberRanges() {
    }

    public static int clamp(int value, int min, int max) {
        return MathUtils.clamp(value, min, max);
    }
}
