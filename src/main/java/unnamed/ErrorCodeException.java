/*
 * A stream of a multiplexed (HTTP/2) connection was reset by the other side; code is the error
 * code it sent (8 cancel, 9 compression error...).
 */
package unnamed;

import java.io.IOException;

public final class ErrorCodeException extends IOException {
    public final int code;

    public ErrorCodeException(int code) {
        super("stream was reset: " + code);
        this.code = code;
    }
}
