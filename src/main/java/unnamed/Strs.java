/*
 * Text functions under the name some callers use; they hand on to StringUtils.
 */
package unnamed;

import java.util.List;

public final class Strs {
    private Strs() {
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
}
