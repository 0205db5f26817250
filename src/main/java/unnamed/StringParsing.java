/*
 * Number parsing that gives null instead of throwing, under the name some callers use.
 */
package unnamed;

public final class StringParsing {
    private StringParsing() {
    }

    public static Integer toIntOrNull(int radix, String text) {
        return NumberUtils.toIntOrNull(radix, text);
    }

    public static Long toLongOrNull(String text) {
        return NumberUtils.toLongOrNull(text);
    }
}
