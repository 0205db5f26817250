/*
 * Fixed parts of the HTTP/2 wire format (RFC 7540): the client connection preface and the frame
 * types, with a one-line description of a frame header for the frame log.
 */
package unnamed;

import java.util.Locale;

public abstract class FrameFormat {
    public static final ByteString CONNECTION_PREFACE =
            new ByteString("PRI * HTTP/2.0\r\n\r\nSM\r\n\r\n".getBytes(TextEncodings.UTF_8));

    public static final String[] FRAME_NAMES = {
            "DATA", "HEADERS", "PRIORITY", "RST_STREAM", "SETTINGS", "PUSH_PROMISE", "PING", "GOAWAY",
            "WINDOW_UPDATE", "CONTINUATION"
    };

    /** For example ">> 0x00000003    12 DATA          0x01" for an outgoing DATA frame that ends stream 3. */
    public static String frameLog(boolean inbound, int streamId, int length, int type, int flags) {
        String typeName = type < FRAME_NAMES.length ? FRAME_NAMES[type] : String.format(Locale.US, "0x%02x", type);
        return String.format(Locale.US, "%s 0x%08x %5d %-13s 0x%02x", inbound ? "<<" : ">>", streamId, length, typeName, flags);
    }
}
