/*
 * A server answered with an HTTP status that gives no usable response; code is that status.
 */
package unnamed;

import java.io.IOException;

public final class HttpStatusException extends IOException {
    public final int code;

    public HttpStatusException(int code) {
        super("HTTP " + code);
        this.code = code;
    }
}
