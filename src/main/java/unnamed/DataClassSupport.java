/*
 * The hashCode and toString steps of generated data classes, under the name some callers use
 * (see Strings).
 */
package unnamed;

public final class DataClassSupport {
    private DataClassSupport() {
    }

    public static int combineHash(int hash, int multiplier, String value) {
        return Strings.combine(hash, multiplier, value);
    }

    public static int hashString(int hash, int multiplier, String value) {
        return Strings.combine(hash, multiplier, value);
    }

    public static int hashInt(int value, int hash, int multiplier) {
        return Strings.combine(value, hash, multiplier);
    }

    public static StringBuilder startToString(String a, String b, String c, String d, String e) {
        return Strings.builderOf(a, b, c, d, e);
    }
}
