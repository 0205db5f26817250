/*
 * IOException for an HTTP status; its message is built from the code, which it also keeps as
 * statusCode.
 */
package unnamed;

import java.io.IOException;

public final class HttpException extends IOException {
    public final int statusCode;

    public HttpException(int i) {
        super(Strings.appendNumber(i, "HTTP "));
        this.statusCode = i;
    }
}
