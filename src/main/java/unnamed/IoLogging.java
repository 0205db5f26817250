/*
 * The I/O layer's shared logger (file and socket sinks log through it).
 */
package unnamed;

import java.util.logging.Logger;

public final class IoLogging {
    public static final Logger logger = Logger.getLogger("unnamed.Io");

    private IoLogging() {
    }
}
