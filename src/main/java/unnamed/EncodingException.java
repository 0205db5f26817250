/*
 * A text could not be encoded as a QR code.
 */
package unnamed;

public final class EncodingException extends Exception {
    public EncodingException(String message) {
        super(message);
    }
}
