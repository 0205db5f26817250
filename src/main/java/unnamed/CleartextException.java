/*
 * A network failure because the platform does not allow plain HTTP to the host.
 */
package unnamed;

import java.io.IOException;

public final class CleartextException extends NetworkException {
    public CleartextException(String message, IOException cause, DataSpec dataSpec, int errorCode) {
        super(message, dataSpec, errorCode);
        initCause(cause);
    }
}
