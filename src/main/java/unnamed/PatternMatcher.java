/*
 * A regular expression (Kotlin's Regex) over java.util.regex: whole-text and partial matching,
 * the first match and the lazy sequence of all matches, replacement by a template or by a
 * function of each match, and splitting. RegexMatcher and PatternReplacer are the same class
 * under the names some callers use.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PatternMatcher extends RegexHolder {

    public PatternMatcher(String pattern) {
        super(Pattern.compile(pattern));
    }

    public PatternMatcher(String pattern, int flags) {
        super(Pattern.compile(pattern, flags));
    }

    /** True when the whole input matches. */
    public boolean matches(CharSequence input) {
        return pattern.matcher(input).matches();
    }

    /** True when some part of input matches. */
    public boolean containsMatchIn(CharSequence input) {
        return pattern.matcher(input).find();
    }

    public boolean containsMatch(CharSequence input) {
        return containsMatchIn(input);
    }

    /** The match of the whole input, or null. */
    public RegexMatch matchEntire(CharSequence input) {
        Matcher matcher = pattern.matcher(input);
        return matcher.matches() ? new RegexMatch(matcher, input) : null;
    }

    public RegexMatch match(CharSequence input) {
        return matchEntire(input);
    }

    /** The first match in input at or after startIndex, or null. */
    public RegexMatch find(CharSequence input, int startIndex) {
        Matcher matcher = pattern.matcher(input);
        return matcher.find(startIndex) ? new RegexMatch(matcher, input) : null;
    }

    public static RegexMatch find(PatternMatcher regex, CharSequence input) {
        return regex.find(input, 0);
    }

    /** Every match in input, lazily, from the first on. */
    public static MatchSequence findAll(PatternMatcher regex, CharSequence input) {
        return new MatchSequence(regex, input);
    }

    /** input with every match replaced by replacement, where $1 and ${name} stand for groups. */
    public String replace(CharSequence input, String replacement) {
        return pattern.matcher(input).replaceAll(replacement);
    }

    public String replaceAll(CharSequence input, String replacement) {
        return replace(input, replacement);
    }

    /** input with every match replaced by the text that transform gives for it. */
    public String replace(CharSequence input, ObjectTransformer transform) {
        RegexMatch match = find(input, 0);
        if (match == null) {
            return input.toString();
        }
        StringBuilder builder = new StringBuilder(input.length());
        int last = 0;
        do {
            builder.append(input, last, match.matcher.start());
            builder.append((CharSequence) transform.apply2(match));
            last = match.matcher.end();
            match = match.next();
        } while (last < input.length() && match != null);
        if (last < input.length()) {
            builder.append(input, last, input.length());
        }
        return builder.toString();
    }

    /** The parts of input around the matches, trailing empty parts included. */
    public List split(CharSequence input) {
        Matcher matcher = pattern.matcher(input);
        ArrayList parts = new ArrayList();
        int last = 0;
        while (matcher.find()) {
            parts.add(input.subSequence(last, matcher.start()).toString());
            last = matcher.end();
        }
        parts.add(input.subSequence(last, input.length()).toString());
        return parts;
    }

    @Override
    public String toString() {
        return pattern.toString();
    }
}
