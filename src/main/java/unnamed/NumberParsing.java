/*
 * Number parsing that gives null instead of throwing, under the name some callers use.
 */
package unnamed;

public final class NumberParsing {
    private NumberParsing() {
    }

    public static Integer parseIntOrNull(String text) {
        return NumberUtils.toIntOrNull(10, text);
    }

    public static Integer parseIntRadixOrNull(int radix, String text) {
        return NumberUtils.toIntOrNull(radix, text);
    }

    public static Long parseLongOrNull(String text) {
        return NumberUtils.toLongOrNull(text);
    }
}
