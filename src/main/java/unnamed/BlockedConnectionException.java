/*
 * A stream server that does not take connections (refused, no route, no answer) or is serving a
 * penalty: its host and port, and why ("rechaza", "sin_ruta", "no_contesta", "castigado").
 */
package unnamed;

import java.io.IOException;

public final class BlockedConnectionException extends IOException {
    public final String hostPort;
    public final String reason;

    public BlockedConnectionException(String hostPort, String reason, Exception cause) {
        super("\u2026 no acepta conexiones: " + reason, cause);
        this.hostPort = hostPort;
        this.reason = reason;
    }
}
