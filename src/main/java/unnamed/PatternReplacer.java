/*
 * A regular expression under the name some callers use: it extends RegexMatcher, so one
 * expression fits every regex name (see PatternMatcher).
 */
package unnamed;

public final class PatternReplacer extends RegexMatcher {
    public PatternReplacer(String pattern) {
        super(pattern);
    }
}
