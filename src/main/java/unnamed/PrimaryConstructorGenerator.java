/*
 * The error of a negative count: prefix, the count and the closing character.
 */
package unnamed;

public final class PrimaryConstructorGenerator {
    private PrimaryConstructorGenerator() {
    }

    public static void checkCount(int count, int closing, String prefix) {
        fail(prefix + count + (char) closing);
    }

    private static void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}
