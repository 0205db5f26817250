/*
 * Text functions under the name some callers use; they hand on to StringUtils.
 */
package unnamed;

public final class StringHelper {
    private StringHelper() {
    }

    public static CharSequence trim(CharSequence text) {
        return StringUtils.trim(text);
    }

    public static String take(int n, String text) {
        return StringUtils.take(n, text);
    }
}
