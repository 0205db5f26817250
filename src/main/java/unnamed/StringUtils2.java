/*
 * More of Kotlin's text functions for Java callers: prefix and suffix tests with optional case
 * folding, replacing every occurrence, repeating and case-insensitive equality.
 */
package unnamed;

public final class StringUtils2 {
    private StringUtils2() {
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringUtils.startsWith(text, prefix, ignoreCase);
    }

    /** True when prefix stands in text at startIndex. */
    public static boolean startsWith(int startIndex, String text, String prefix, boolean ignoreCase) {
        return text.regionMatches(ignoreCase, startIndex, prefix, 0, prefix.length());
    }

    public static boolean startsWithOptional(String text, String prefix, boolean ignoreCase) {
        return StringUtils.startsWith(text, prefix, ignoreCase);
    }

    public static boolean endsWith(String text, String suffix, boolean ignoreCase) {
        return StringUtils.endsWith(text, suffix, ignoreCase);
    }

    public static boolean contains(String text, String other) {
        return text.contains(other);
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    /** True for two language tags that are the same apart from case. */
    public static boolean matchesTag(String a, String b) {
        return equalsIgnoreCase(a, b);
    }

    /** Every occurrence of oldValue replaced by newValue. */
    public static String replace(String text, String oldValue, String newValue) {
        return text.replace(oldValue, newValue);
    }

    public static String replaceAll(String text, String oldValue, String newValue) {
        return replace(text, oldValue, newValue);
    }

    public static String withLabel(String text, String oldValue, String newValue) {
        return replace(text, oldValue, newValue);
    }

    /** text repeated count times. */
    public static String repeat(int count, String text) {
        if (count < 0) {
            throw new IllegalArgumentException("Count 'n' must be non-negative, but was " + count + ".");
        }
        return text.repeat(count);
    }

    public static String repeatString(int count, String text) {
        return repeat(count, text);
    }
}
