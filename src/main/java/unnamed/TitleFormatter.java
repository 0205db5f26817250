/*
 * Titles as the screens show them: clean drops the list's own marks around a title (a language or
 * quality tag such as "[ES]", "|4K|" or "ES - " in front, a trailing "(2019)"); titulo gives an
 * episode's own title, without the series name the lists often repeat in front of it, or null
 * when nothing but the series name or a number is left.
 */
package unnamed;

import java.util.regex.Pattern;

public final class TitleFormatter {
    private static final Pattern LEADING_TAG = Pattern.compile("^\\s*(?:[\\[|(][^\\]|)]{1,12}[\\]|)]\\s*|[A-Z0-9]{2,4}\\s*[-:|]\\s+)+");
    private static final Pattern TRAILING_YEAR = Pattern.compile("\\s*[(\\[]\\s*(?:19|20)\\d{2}\\s*[)\\]]\\s*$");
    private static final Pattern EPISODE_NUMBER = Pattern.compile("^\\s*(?:[Ss]\\d+\\s*)?[Ee]\\d+\\s*[-:.]?\\s*|^\\s*\\d+\\s*[-:.]\\s*");

    private TitleFormatter() {
    }

    public static String clean(String title) {
        if (title == null) {
            return "";
        }
        String cleaned = TRAILING_YEAR.matcher(LEADING_TAG.matcher(title).replaceFirst("")).replaceFirst("").trim();
        // A title made only of marks stays as it came.
        return cleaned.isEmpty() ? title.trim() : cleaned;
    }

    public static String cleanTitle(String title) {
        return clean(title);
    }

    public static String titulo(String prefijo, Episode capitulo) {
        String title = capitulo.title;
        if (title == null) {
            return null;
        }
        title = title.trim();
        if (prefijo != null && !prefijo.isEmpty() && title.regionMatches(true, 0, prefijo, 0, prefijo.length())) {
            title = title.substring(prefijo.length()).replaceFirst("^\\s*[-:|.]\\s*", "");
        }
        title = EPISODE_NUMBER.matcher(title).replaceFirst("").trim();
        return title.isEmpty() ? null : title;
    }
}
