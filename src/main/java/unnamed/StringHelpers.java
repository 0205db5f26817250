/*
 * Text functions under the names some callers use; they hand on to StringUtils.
 */
package unnamed;

import java.util.List;

public final class StringHelpers {
    private StringHelpers() {
    }

    public static boolean isBlank(CharSequence text) {
        return StringUtils.isBlank(text);
    }

    public static CharSequence trim(CharSequence text) {
        return StringUtils.trim(text);
    }

    public static List split(CharSequence text, char[] delimiters, int mask) {
        return StringUtils.split(text, delimiters, mask);
    }

    public static String join(Object... parts) {
        return Strings.concat(parts);
    }
}
