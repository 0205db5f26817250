/*
 * A regex match under the name some callers use: it extends MatchResult, so one match fits
 * every match name (see Match).
 */
package unnamed;

import java.util.regex.Matcher;

public final class RegexMatch extends MatchResult {
    public RegexMatch(Matcher matcher, CharSequence input) {
        super(matcher, input);
    }
}
