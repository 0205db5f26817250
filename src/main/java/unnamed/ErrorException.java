/*
 * An input or output error of the player's data path, with the playback error code that tells its
 * kind (2001 network failed, 2002 timed out, 2004 bad HTTP status, 2008 read past the end...).
 */
package unnamed;

import java.io.IOException;

public class ErrorException extends IOException {
    public final int code;

    public ErrorException(int code) {
        this.code = code;
    }

    public ErrorException(Throwable cause, int code) {
        super(cause);
        this.code = code;
    }

    public ErrorException(String message, int code) {
        super(message);
        this.code = code;
    }

    public ErrorException(String message, Throwable cause, int code) {
        super(message, cause);
        this.code = code;
    }
}
