/*
 * An M3U list that cannot be taken in: too many entries, or not enough memory to read it.
 */
package unnamed;

import java.io.IOException;

public final class PlaylistException extends IOException {
    public PlaylistException(String message) {
        super(message);
    }
}
