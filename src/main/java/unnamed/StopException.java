/*
 * Ends a download that was asked to stop (its stop check said so): the copy is abandoned and the
 * partial file dropped, unlike a cancellation of the job that runs it.
 */
package unnamed;

import java.io.IOException;

public final class StopException extends IOException {
    public StopException() {
        super("bajada detenida");
    }
}
