/*
 * InterruptedIOException subtype that carries only a message, so callers can catch this case on
 * its own.
 */
package unnamed;

import java.io.InterruptedIOException;

public final class InterruptedReadException extends InterruptedIOException {
    public InterruptedReadException(String str) {
        super(str);
    }
}
