/*
 * Text functions under the names some callers use; they hand on to StringUtils.
 */
package unnamed;

import java.util.List;

public final class TextUtils2 {
    private TextUtils2() {
    }

    public static boolean isBlank(CharSequence text) {
        return StringUtils.isBlank(text);
    }

    public static CharSequence trim(CharSequence text) {
        return StringUtils.trim(text);
    }

    public static CharSequence trimmed(CharSequence text) {
        return StringUtils.trim(text);
    }

    public static List split(CharSequence text, char[] delimiters, int mask) {
        return StringUtils.split(text, delimiters, mask);
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringUtils.contains(text, other, ignoreCase);
    }

    public static boolean containsChar(CharSequence text, char c) {
        return StringUtils.contains(text, c);
    }

    public static boolean endsWithChar(CharSequence text, char c) {
        return text.length() > 0 && text.charAt(text.length() - 1) == c;
    }

    public static String substringBefore(String text, char delimiter) {
        return StringUtils.substringBefore(text, delimiter);
    }

    public static String beforeChar(String text, char delimiter) {
        return StringUtils.substringBefore(text, delimiter);
    }

    public static Character charAtOrNull(int index, CharSequence text) {
        return StringUtils.charAtOrNull(index, text);
    }

    public static String replace(String text, char oldChar, char newChar) {
        return text.replace(oldChar, newChar);
    }

    public static String truncate(int n, String text) {
        return StringUtils.take(n, text);
    }
}
