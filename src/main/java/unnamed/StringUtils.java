/*
 * Kotlin's text functions for Java callers: blank tests, trimming, searching with an optional
 * start index and case folding, substrings around a delimiter, take/drop, splitting into a list
 * and splitting into lines. The int "mask" some of them take is Kotlin's default-argument mask:
 * a set bit means that argument was left at its default.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isBlank(CharSequence text) {
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isBlankText(CharSequence text) {
        return isBlank(text);
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** True for a text with at least one character that is not whitespace. */
    public static boolean hasContent(String text) {
        return text != null && !isBlank(text);
    }

    /** The text without leading and trailing whitespace. */
    public static CharSequence trim(CharSequence text) {
        int start = 0;
        int end = text.length();
        while (start < end && Character.isWhitespace(text.charAt(start))) {
            start++;
        }
        while (end > start && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        return text.subSequence(start, end);
    }

    public static CharSequence trimText(CharSequence text) {
        return trim(text);
    }

    public static CharSequence trimEdges(CharSequence text) {
        return trim(text);
    }

    public static CharSequence trimToString(CharSequence text) {
        return trim(text);
    }

    public static CharSequence compact(CharSequence text) {
        return trim(text);
    }

    /** The text without trailing whitespace. */
    public static CharSequence trimEnd(CharSequence text) {
        int end = text.length();
        while (end > 0 && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        return text.subSequence(0, end);
    }

    /** The text without the given characters at its end. */
    public static String trimEnd(String text, char... chars) {
        int end = text.length();
        while (end > 0 && indexOf(chars, text.charAt(end - 1)) >= 0) {
            end--;
        }
        return text.substring(0, end);
    }

    /** The text without the given characters at its start. */
    public static String trimStart(String text, char... chars) {
        int start = 0;
        while (start < text.length() && indexOf(chars, text.charAt(start)) >= 0) {
            start++;
        }
        return text.substring(start);
    }

    /** The text without the given characters at either end. */
    public static String replaceChars(String text, char... chars) {
        return trimStart(trimEnd(text, chars), chars);
    }

    private static int indexOf(char[] chars, char c) {
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == c) {
                return i;
            }
        }
        return -1;
    }

    public static Character charAtOrNull(int index, CharSequence text) {
        return index >= 0 && index < text.length() ? text.charAt(index) : null;
    }

    private static boolean regionMatches(CharSequence text, int offset, CharSequence other, int otherOffset, int length, boolean ignoreCase) {
        if (offset < 0 || otherOffset < 0 || offset > text.length() - length || otherOffset > other.length() - length) {
            return false;
        }
        for (int i = 0; i < length; i++) {
            char a = text.charAt(offset + i);
            char b = other.charAt(otherOffset + i);
            if (a != b && !(ignoreCase && (Character.toUpperCase(a) == Character.toUpperCase(b)
                    || Character.toLowerCase(a) == Character.toLowerCase(b)))) {
                return false;
            }
        }
        return true;
    }

    /** Position of other in text from startIndex on, or -1. */
    public static int indexOf(CharSequence text, String other, int startIndex, boolean ignoreCase) {
        if (!ignoreCase && text instanceof String) {
            return ((String) text).indexOf(other, Math.max(startIndex, 0));
        }
        for (int i = Math.max(startIndex, 0); i <= text.length() - other.length(); i++) {
            if (regionMatches(text, i, other, 0, other.length(), ignoreCase)) {
                return i;
            }
        }
        return -1;
    }

    public static int indexOf(CharSequence text, String other, int startIndex, boolean ignoreCase, int mask) {
        return indexOf(text, other, (mask & 2) != 0 ? 0 : startIndex, (mask & 4) == 0 && ignoreCase);
    }

    public static int indexOfString(CharSequence text, String other, int startIndex, boolean ignoreCase, int mask) {
        return indexOf(text, other, startIndex, ignoreCase, mask);
    }

    /** Position of c in text from startIndex on, or -1. */
    public static int indexOf(CharSequence text, char c, int startIndex, int mask) {
        int start = (mask & 2) != 0 ? 0 : Math.max(startIndex, 0);
        for (int i = start; i < text.length(); i++) {
            if (text.charAt(i) == c) {
                return i;
            }
        }
        return -1;
    }

    public static int indexOfChar(CharSequence text, char c, int startIndex, int mask) {
        return indexOf(text, c, startIndex, mask);
    }

    public static int indexOfSeparator(CharSequence text, char c, int startIndex, int mask) {
        return indexOf(text, c, startIndex, mask);
    }

    /** Last position of c in text at or before startIndex (the end when left at its default), or -1. */
    public static int lastIndexOf(CharSequence text, char c, int startIndex, int mask) {
        int start = (mask & 2) != 0 ? text.length() - 1 : Math.min(startIndex, text.length() - 1);
        for (int i = start; i >= 0; i--) {
            if (text.charAt(i) == c) {
                return i;
            }
        }
        return -1;
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        return indexOf(text, other.toString(), 0, ignoreCase) >= 0;
    }

    public static boolean containsText(CharSequence text, CharSequence other, boolean ignoreCase) {
        return contains(text, other, ignoreCase);
    }

    public static boolean containsWord(CharSequence text, CharSequence other, boolean ignoreCase) {
        return contains(text, other, ignoreCase);
    }

    public static boolean contains(CharSequence text, char c) {
        return indexOf(text, c, 0, 0) >= 0;
    }

    public static boolean containsChar(CharSequence text, char c) {
        return contains(text, c);
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return ignoreCase ? text.regionMatches(true, 0, prefix, 0, prefix.length()) : text.startsWith(prefix);
    }

    public static boolean endsWith(String text, String suffix, boolean ignoreCase) {
        return ignoreCase
                ? text.regionMatches(true, text.length() - suffix.length(), suffix, 0, suffix.length())
                : text.endsWith(suffix);
    }

    public static boolean endsWithIgnoreCase(String text, String suffix, boolean ignoreCase) {
        return endsWith(text, suffix, ignoreCase);
    }

    /** True when both texts are equal, ignoring case when asked. */
    public static boolean isSameText(String a, String b, boolean ignoreCase) {
        if (a == null || b == null) {
            return a == b;
        }
        return ignoreCase ? a.equalsIgnoreCase(b) : a.equals(b);
    }

    /** Every occurrence of oldValue replaced by newValue. */
    public static String replace(String text, String oldValue, String newValue) {
        return text.replace(oldValue, newValue);
    }

    public static String removePrefix(String text, String prefix) {
        return text.startsWith(prefix) ? text.substring(prefix.length()) : text;
    }

    public static String substringBefore(String text, char delimiter) {
        int index = text.indexOf(delimiter);
        return index < 0 ? text : text.substring(0, index);
    }

    public static String substringAfter(String text, String delimiter) {
        return substringAfter(text, delimiter, text);
    }

    public static String substringAfter(String text, String delimiter, String missingDelimiterValue) {
        int index = text.indexOf(delimiter);
        return index < 0 ? missingDelimiterValue : text.substring(index + delimiter.length());
    }

    public static String substringAfter(String text, char delimiter, String missingDelimiterValue) {
        int index = text.indexOf(delimiter);
        return index < 0 ? missingDelimiterValue : text.substring(index + 1);
    }

    public static String substringAfterChar(String text, char delimiter, String missingDelimiterValue) {
        return substringAfter(text, delimiter, missingDelimiterValue);
    }

    public static String substringAfterLast(String text, char delimiter, String missingDelimiterValue) {
        int index = text.lastIndexOf(delimiter);
        return index < 0 ? missingDelimiterValue : text.substring(index + 1);
    }

    /** The first n characters (all of them when there are fewer). */
    public static String take(int n, String text) {
        if (n < 0) {
            throw new IllegalArgumentException("Requested character count " + n + " is less than zero.");
        }
        return text.substring(0, Math.min(n, text.length()));
    }

    public static String takeFirst(int n, String text) {
        return take(n, text);
    }

    public static String limit(int n, String text) {
        return take(n, text);
    }

    public static String truncate(int n, String text) {
        return take(n, text);
    }

    /** The last n characters (all of them when there are fewer). */
    public static String takeLast(int n, String text) {
        if (n < 0) {
            throw new IllegalArgumentException("Requested character count " + n + " is less than zero.");
        }
        return text.substring(text.length() - Math.min(n, text.length()));
    }

    /** The text without its first n characters. */
    public static String drop(int n, String text) {
        if (n < 0) {
            throw new IllegalArgumentException("Requested character count " + n + " is less than zero.");
        }
        return text.substring(Math.min(n, text.length()));
    }

    public static String dropLastChar(String text) {
        return text.substring(0, Math.max(text.length() - 1, 0));
    }

    /** The parts of text between any of the delimiters; a text with none is one part. */
    public static List split(CharSequence text, char[] delimiters, int mask) {
        ArrayList parts = new ArrayList();
        int start = 0;
        for (int i = 0; i < text.length(); i++) {
            if (indexOf(delimiters, text.charAt(i)) >= 0) {
                parts.add(text.subSequence(start, i).toString());
                start = i + 1;
            }
        }
        parts.add(text.subSequence(start, text.length()).toString());
        return parts;
    }

    /** The parts of text between occurrences of any of the delimiters, the earliest first. */
    public static List split(CharSequence text, String... delimiters) {
        ArrayList parts = new ArrayList();
        String string = text.toString();
        int start = 0;
        while (true) {
            int found = -1;
            String delimiter = null;
            for (String candidate : delimiters) {
                int index = candidate.isEmpty() ? -1 : string.indexOf(candidate, start);
                if (index >= 0 && (found < 0 || index < found)) {
                    found = index;
                    delimiter = candidate;
                }
            }
            if (found < 0) {
                parts.add(string.substring(start));
                return parts;
            }
            parts.add(string.substring(start, found));
            start = found + delimiter.length();
        }
    }

    /** The lines of text, split at \r\n, \n or \r. */
    public static List lines(CharSequence text) {
        ArrayList lines = new ArrayList();
        int start = 0;
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            if (c == '\n' || c == '\r') {
                lines.add(text.subSequence(start, i).toString());
                i += c == '\r' && i + 1 < text.length() && text.charAt(i + 1) == '\n' ? 2 : 1;
                start = i;
            } else {
                i++;
            }
        }
        lines.add(text.subSequence(start, text.length()).toString());
        return lines;
    }

    public static String concat(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
