/*
 * Holds one shared PatternMatcher built from \s+, a run of whitespace.
 */
package unnamed;

public abstract class Regexes {

    public static final PatternMatcher WHITESPACE = new PatternMatcher("\\s+");
}
