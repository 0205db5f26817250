/*
 * Socket whose close first half-closes the output of a connected, still-open socket, ignoring any
 * failure there, and then always performs the normal close.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;

public final class SafeSocket extends Socket {
    @Override
    public final void close() throws IOException {
        if (isConnected()) {
            if (!isClosed()) {
                if (!isOutputShutdown()) {
                    try {
                        shutdownOutput();
                    } catch (Exception e) {
                    }
                }
            }
        }

        super.close();
    }
}
