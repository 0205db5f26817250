/*
 * Why a DRM session failed, with the playback error code that reports it.
 */
package unnamed;

import java.io.IOException;

public final class DrmSessionError extends IOException {
    public final int errorCode;

    public DrmSessionError(Throwable cause, int errorCode) {
        super(cause);
        this.errorCode = errorCode;
    }
}
