/*
 * Thrown when a connection is shut down while an exchange still uses it.
 */
package unnamed;

import java.io.IOException;

public final class ProtocolException2 extends IOException {
    public ProtocolException2() {
        super("connection shut down");
    }
}
