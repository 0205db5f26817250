/*
 * A DecodeError subtype that only forwards a message, and an optional cause, to its parent.
 */
package unnamed;

public final class SubtitleParseException extends DecodeError {
    public SubtitleParseException(String message, Throwable cause) {
        super(message, cause);
    }

    public SubtitleParseException(String message) {
        super(message);
    }
}
