/*
 * Text joining and splitting under the names some callers use.
 */
package unnamed;

import java.util.List;

public final class Texts {
    private Texts() {
    }

    public static String concat(Object... parts) {
        return Strings.concat(parts);
    }

    public static String join(Object... parts) {
        return Strings.concat(parts);
    }

    public static String join3(Object... parts) {
        return Strings.concat(parts);
    }

    public static String joinThree(Object... parts) {
        return Strings.concat(parts);
    }

    public static String join5(Object... parts) {
        return Strings.concat(parts);
    }

    public static String joinFive(Object... parts) {
        return Strings.concat(parts);
    }

    /** prefix followed by the number. */
    public static String prefix(long number, String prefix) {
        return prefix + number;
    }

    public static List split(CharSequence text, char[] delimiters, int mask) {
        return StringUtils.split(text, delimiters, mask);
    }
}
