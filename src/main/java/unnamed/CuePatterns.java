/*
 * Patterns the subtitle filter reads cue text with: style override blocks ({\...}), a drawing
 * coordinate (a signed number), and the whitespace between a drawing line's words.
 */
package unnamed;

public final class CuePatterns {
    public static final PatternMatcher markup = new PatternMatcher("\\{\\\\[^}]*\\}");
    public static final PatternMatcher coordinate = new PatternMatcher("-?\\d+(\\.\\d+)?");
    public static final PatternMatcher words = new PatternMatcher("\\s+");

    private CuePatterns() {}
}
