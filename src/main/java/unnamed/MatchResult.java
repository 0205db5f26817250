/*
 * A regex match under the name some callers use: it extends Match, so one match fits
 * every match name (see Match).
 */
package unnamed;

import java.util.regex.Matcher;

public class MatchResult extends Match {
    public MatchResult(Matcher matcher, CharSequence input) {
        super(matcher, input);
    }
}
