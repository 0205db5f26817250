/*
 * A decoder failed to decode its input.
 */
package unnamed;

public class DecodeError extends Exception {
    public DecodeError(String message) {
        super(message);
    }

    public DecodeError(String message, Throwable cause) {
        super(message, cause);
    }
}
