/*
 * One match of a regular expression in an input (Kotlin's MatchResult): the matched text and its
 * range, the group texts (groupValues, also groups() and getGroups()), the groups with their
 * ranges (the groups field) and the next match after this one. MatchResult and RegexMatch are
 * the same class under the names some callers use.
 */
package unnamed;

import java.util.List;
import java.util.regex.Matcher;

public class Match {
    public final Matcher matcher;
    public final CharSequence input;
    public final MatchGroups groups;

    public Match(Matcher matcher, CharSequence input) {
        this.matcher = matcher;
        this.input = input;
        this.groups = new MatchGroups(this);
    }

    public String getValue() {
        return matcher.group();
    }

    /** The positions of the matched text, last inclusive. */
    public IntRange3 range() {
        return MathUtils.until(matcher.start(), matcher.end());
    }

    public IntRange3 getRange() {
        return range();
    }

    /** The whole match's text followed by each group's text ("" for a group that took no part). */
    public List<String> groupValues() {
        return new GroupOrListView(this);
    }

    public List<String> groups() {
        return groupValues();
    }

    public List<String> getGroups() {
        return groupValues();
    }

    /** The next match in the same input, or null. */
    public RegexMatch next() {
        int from = matcher.end() + (matcher.end() == matcher.start() ? 1 : 0);
        if (from > input.length()) {
            return null;
        }
        Matcher nextMatcher = matcher.pattern().matcher(input);
        return nextMatcher.find(from) ? new RegexMatch(nextMatcher, input) : null;
    }
}
