/*
 * Number parsing that gives null instead of throwing, under the names some callers use.
 */
package unnamed;

public final class NumberParser {
    private NumberParser() {
    }

    public static Integer parseInt(String text) {
        return NumberUtils.toIntOrNull(10, text);
    }

    public static Integer parseIntOrNull(String text) {
        return NumberUtils.toIntOrNull(10, text);
    }

    public static Integer toIntOrNull(int radix, String text) {
        return NumberUtils.toIntOrNull(radix, text);
    }

    public static Long parseLong(String text) {
        return NumberUtils.toLongOrNull(text);
    }

    public static Long parseLongOrNull(String text) {
        return NumberUtils.toLongOrNull(text);
    }
}
