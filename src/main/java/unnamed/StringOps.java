/*
 * String building and hashing steps under the name some callers use (see Strings).
 */
package unnamed;

public final class StringOps {
    private StringOps() {
    }

    public static String concat(Object... parts) {
        return Strings.concat(parts);
    }

    public static int hashString(int hash, int multiplier, String value) {
        return Strings.combine(hash, multiplier, value);
    }

    public static int hashLong(int hash, int multiplier, long value) {
        return Strings.combine(hash, multiplier, value);
    }

    public static int hashInt(int value, int hash, int multiplier) {
        return Strings.combine(value, hash, multiplier);
    }

    public static StringBuilder newBuilder(String a, String b, String c, String d, String e) {
        return Strings.builderOf(a, b, c, d, e);
    }
}
