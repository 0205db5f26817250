/*
 * An optional request to a panel that the throttle left out, because the account's window of
 * requests is full.
 */
package unnamed;

import java.io.IOException;

public final class PanelBlockedException extends IOException {
    public PanelBlockedException(String message) {
        super(message);
    }
}
