/*
 * Holds the byte form of the standard Base64 alphabet, ending in '+' and '/', built once from its
 * UTF-8 text when the class loads.
 */
package unnamed;

public abstract class Base64Alphabet {
    public static final byte[] STANDARD_ALPHABET;

    static {
        ByteData preload = ByteData.DEFAULT;
        STANDARD_ALPHABET = CommonHelper.fromUtf8(
                        "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/")
                .data;
        CommonHelper.fromUtf8(
                "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }
}
