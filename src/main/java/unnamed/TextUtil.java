/*
 * Text helpers for names and guide ids. fold is the one form used to match channels between a
 * list and a guide: accents removed, lower case, runs of blanks made one space, trimmed; the
 * normalize, normalizeId, normalizeName, clean and stripAccents names all give that form, so both
 * sides of a match always agree.
 */
package unnamed;

import android.content.Context;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public abstract class TextUtil {
    private static final Pattern MARKS = Pattern.compile("\\p{Mn}+");
    private static final Pattern BLANKS = Pattern.compile("\\s+");

    public static String fold(String text) {
        if (text == null) return "";
        String plain = MARKS.matcher(Normalizer.normalize(text, Normalizer.Form.NFD)).replaceAll("");
        return BLANKS.matcher(plain.toLowerCase(Locale.ROOT)).replaceAll(" ").trim();
    }

    public static String normalize(String text) {
        return fold(text);
    }

    public static String normalizeId(String text) {
        return fold(text);
    }

    public static String normalizeName(String text) {
        return fold(text);
    }

    public static String clean(String text) {
        return fold(text);
    }

    public static String stripAccents(String text) {
        return fold(text);
    }

    public static boolean isBlank(CharSequence text) {
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) return false;
        }
        return true;
    }

    public static CharSequence trim(CharSequence text) {
        int start = 0;
        int end = text.length();
        while (start < end && Character.isWhitespace(text.charAt(start))) start++;
        while (end > start && Character.isWhitespace(text.charAt(end - 1))) end--;
        return text.subSequence(start, end);
    }

    /** Splits text at any of the separators, keeping empty parts. */
    public static List<String> split(String text, char[] separators, int unused) {
        List<String> parts = new ArrayList<>();
        int from = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            for (char separator : separators) {
                if (c == separator) {
                    parts.add(text.substring(from, i));
                    from = i + 1;
                    break;
                }
            }
        }
        parts.add(text.substring(from));
        return parts;
    }

    public static String getString(Context context, int resId, Object... args) {
        return context.getString(resId, args);
    }
}
