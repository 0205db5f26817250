/*
 * A guide past the app's limits: larger than it is reasonable to keep, or too slow to download.
 * The guide update reports it as "demasiado".
 */
package unnamed;

import java.io.IOException;

public final class GuideLimitException extends IOException {
    public GuideLimitException(String message) {
        super(message);
    }
}
