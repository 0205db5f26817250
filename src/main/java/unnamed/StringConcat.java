/*
 * String concatenation under the name some callers use.
 */
package unnamed;

public final class StringConcat {
    private StringConcat() {
    }

    /** prefix followed by the number. */
    public static String append(int number, String prefix) {
        return prefix + number;
    }

    public static String concat(Object... parts) {
        return Strings.concat(parts);
    }
}
