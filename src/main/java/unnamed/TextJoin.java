/*
 * String building under the name some callers use (see Strings).
 */
package unnamed;

public final class TextJoin {
    private TextJoin() {
    }

    public static String join3(Object... parts) {
        return Strings.concat(parts);
    }

    public static String joinNumber(int number, String prefix) {
        return prefix + number;
    }

    public static StringBuilder startBuilder(String a, String b, String c, String d, String e) {
        return Strings.builderOf(a, b, c, d, e);
    }
}
