/*
 * The blank test under the name some callers use.
 */
package unnamed;

public final class StringChecks {
    private StringChecks() {
    }

    public static boolean isBlank(CharSequence text) {
        return StringUtils.isBlank(text);
    }
}
