/*
 * Text functions under the name some callers use; they hand on to StringUtils.
 */
package unnamed;

import java.util.List;

public final class StringUtil {
    private StringUtil() {
    }

    public static CharSequence trim(CharSequence text) {
        return StringUtils.trim(text);
    }

    public static CharSequence trimEnd(CharSequence text) {
        return StringUtils.trimEnd(text);
    }

    public static List split(CharSequence text, char[] delimiters, int mask) {
        return StringUtils.split(text, delimiters, mask);
    }
}
