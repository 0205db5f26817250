/*
 * The lazy sequence of every match of a regular expression in an input: the first match, then
 * each match's next one, until none is left.
 */
package unnamed;

public final class MatchSequence extends FileTreeIterable {

    public MatchSequence(PatternMatcher regex, CharSequence input) {
        super(new FirstMatch(regex, input), new NextMatch(), (byte) 1);
    }

    /** Gives the first match of the sequence. */
    static final class FirstMatch implements Task {
        private final PatternMatcher regex;
        private final CharSequence input;

        FirstMatch(PatternMatcher regex, CharSequence input) {
            this.regex = regex;
            this.input = input;
        }

        @Override
        public Object invoke() {
            return regex.find(input, 0);
        }
    }

    /** Gives the match after the one it is handed. */
    static final class NextMatch implements ObjectTransformer {
        @Override
        public Object apply2(Object match) {
            return ((Match) match).next();
        }
    }
}
