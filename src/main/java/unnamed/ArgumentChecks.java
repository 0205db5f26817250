/*
 * Small argument checks and rounding used by drawing and list code: roundings from float and
 * double to int that refuse NaN, and the usual argument, element-index and position-range checks.
 */
package unnamed;

public final class ArgumentChecks {
    private ArgumentChecks() {
    }

    /** Rounds a float to the nearest int; NaN cannot be rounded. */
    public static int X(float value) {
        if (Float.isNaN(value)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        return Math.round(value);
    }

    /** Rounds a double to the nearest int, clamped to the int range; NaN cannot be rounded. */
    public static int W(double value) {
        if (Double.isNaN(value)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        if (value > Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        }
        if (value < Integer.MIN_VALUE) {
            return Integer.MIN_VALUE;
        }
        return (int) Math.round(value);
    }

    public static void l(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /** Checks that index names an element of a list of the given size. */
    public static int o(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index (" + index + ") must be in [0, " + size + ")");
        }
        return index;
    }

    /** Checks that start..end is a valid range inside a list of the given size. */
    public static void t(int start, int end, int size) {
        if (start < 0 || end < start || end > size) {
            throw new IndexOutOfBoundsException("range [" + start + ", " + end + ") not in [0, " + size + "]");
        }
    }
}
