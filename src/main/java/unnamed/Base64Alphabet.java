/*
 * Holds the byte form of the standard Base64 alphabet, ending in '+' and '/', built once from its
 * UTF-8 text when the class loads.
 */
package unnamed;

public abstract class Base64Alphabet {
    public static final byte[] STANDARD_ALPHABET;

    static {
        ByteString preload = ByteString.EMPTY;
        STANDARD_ALPHABET = SharedHelpers.fromUtf8(
                        "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/")
                .data;
        SharedHelpers.fromUtf8(
                "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }
}
