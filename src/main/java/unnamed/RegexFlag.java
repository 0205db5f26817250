/*
 * Options of a regular expression (Kotlin's RegexOption), each with its java.util.regex.Pattern
 * flag.
 */
package unnamed;

import java.util.regex.Pattern;

public final class RegexFlag {
    public static final RegexFlag IGNORE_CASE = new RegexFlag(Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);

    public final int value;

    private RegexFlag(int value) {
        this.value = value;
    }
}
