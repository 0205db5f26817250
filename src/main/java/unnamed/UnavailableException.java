/*
 * A load failed with an error that is not an input or output error (a bug or an unexpected
 * state); it is not retried.
 */
package unnamed;

import java.io.IOException;

public final class UnavailableException extends IOException {
    public UnavailableException(Throwable cause) {
        super("Unexpected " + cause.getClass().getSimpleName() + ": " + cause.getMessage(), cause);
    }
}
