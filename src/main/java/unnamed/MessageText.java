/*
 * The texts of failed range requirements: a prefix followed by the values.
 */
package unnamed;

public final class MessageText {
    private MessageText() {
    }

    public static String concat(int value, String prefix) {
        return prefix + value;
    }

    public static String concatPair(int first, int second, String prefix, String separator) {
        return prefix + first + separator + second;
    }
}
