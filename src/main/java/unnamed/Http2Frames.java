/*
 * The log that HTTP/2 frames are described on, at level FINE.
 */
package unnamed;

import java.util.logging.Logger;

public abstract class Http2Frames {
    public static final Logger logger = Logger.getLogger(Http2Frames.class.getName());
}
