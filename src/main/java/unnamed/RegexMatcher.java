/*
 * A regular expression under the name some callers use: it extends PatternMatcher, so one
 * expression fits every regex name (see PatternMatcher).
 */
package unnamed;

public class RegexMatcher extends PatternMatcher {
    public RegexMatcher(String pattern) {
        super(pattern);
    }
}
