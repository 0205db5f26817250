/*
 * Number parsing that gives null instead of throwing (Kotlin's toIntOrNull and toLongOrNull),
 * float rounding and the saturated narrowing of a long to an int.
 */
package unnamed;

public final class NumberUtils {
    private NumberUtils() {
    }

    /** The int that text spells in radix, or null when it is not one. */
    public static Integer toIntOrNull(int radix, String text) {
        if (text == null || text.isEmpty() || text.equals("+") || text.equals("-")) {
            return null;
        }
        try {
            return Integer.parseInt(text, radix);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static Integer parseInt(int radix, String text) {
        return toIntOrNull(radix, text);
    }

    /** The long that text spells in base 10, or null when it is not one. */
    public static Long toLongOrNull(String text) {
        if (text == null || text.isEmpty() || text.equals("+") || text.equals("-")) {
            return null;
        }
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static Long parseLong(String text) {
        return toLongOrNull(text);
    }

    public static int roundToInt(float value) {
        return DimensionUtils.roundToInt(value);
    }

    /** value narrowed to an int, Integer.MAX_VALUE or MIN_VALUE when it does not fit. */
    public static int saturatedCast(long value) {
        return value > Integer.MAX_VALUE ? Integer.MAX_VALUE : value < Integer.MIN_VALUE ? Integer.MIN_VALUE : (int) value;
    }
}
