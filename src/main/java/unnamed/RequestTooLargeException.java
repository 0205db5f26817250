/*
 * A request to the phone pairing server whose head or body is longer than it accepts; it is
 * answered 413.
 */
package unnamed;

import java.io.IOException;

public final class RequestTooLargeException extends IOException {
    public RequestTooLargeException() {
        super("pedido demasiado grande");
    }
}
