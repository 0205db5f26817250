/*
 * String joining under the name some callers use.
 */
package unnamed;

public final class TextJoiner {
    private TextJoiner() {
    }

    public static String join(Object... parts) {
        return Strings.concat(parts);
    }
}
