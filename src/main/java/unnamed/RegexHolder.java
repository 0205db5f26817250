/*
 * Holds a compiled java.util.regex.Pattern; the app's regular expressions (PatternMatcher and its
 * subclasses) keep their pattern here.
 */
package unnamed;

import java.util.regex.Pattern;

public class RegexHolder {
    public final Pattern pattern;

    public RegexHolder(Pattern pattern) {
        this.pattern = pattern;
    }
}
