/*
 * Clamping under the name some callers use.
 */
package unnamed;

public final class Ranges {
    private Ranges() {
    }

    public static long clamp(long value, long min, long max) {
        return MathUtils.clamp(value, min, max);
    }
}
