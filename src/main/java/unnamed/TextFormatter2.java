/*
 * Titles as the lists write them: format gives the title without the list's own marks (as
 * TitleFormatter.clean), extract splits off a trailing number such as a year or a season ("Dune
 * (2021)" gives "Dune" and "2021"; "Temporada 3" gives "Temporada" and "3"; no number gives null).
 */
package unnamed;

import java.util.regex.Matcher;

public final class TextFormatter2 {
    public static final PatternMatcher formatter = new PatternMatcher("^(.*?)[\\s._-]*[(\\[]?\\s*(\\d{1,4})\\s*[)\\]]?\\s*$");

    private TextFormatter2() {
    }

    public static String format(String title) {
        return TitleFormatter.clean(title);
    }

    public static ValuePair extract(String text) {
        Matcher matcher = formatter.pattern.matcher(text);
        if (matcher.matches() && !matcher.group(1).trim().isEmpty()) {
            return new ValuePair(matcher.group(1).trim(), matcher.group(2));
        }
        return new ValuePair(text.trim(), null);
    }
}
