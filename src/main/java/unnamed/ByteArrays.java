/*
 * Shared helpers of the HTTP stack: the empty byte array (reached under three names), quiet
 * closing, timeout checks, HTTP/2's 24-bit lengths and the headers whose values are not shown.
 */
package unnamed;

import java.io.Closeable;
import java.util.concurrent.TimeUnit;

public abstract class ByteArrays {
    public static final byte[] EMPTY = new byte[0];
    public static final byte[] EMPTY_BYTES = EMPTY;
    public static final byte[] data = EMPTY;

    /** Closes closeable, ignoring checked failures; runtime failures still propagate. */
    public static void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception ignored) {
        }
    }

    /** Converts a timeout to milliseconds: not negative, at most Integer.MAX_VALUE, and not rounded down to 0. */
    public static int checkDuration(String name, long duration, TimeUnit unit) {
        if (duration < 0L) {
            throw new IllegalStateException(name + " < 0");
        }
        long millis = unit.toMillis(duration);
        if (millis > Integer.MAX_VALUE) {
            throw new IllegalArgumentException(name + " too large.");
        }
        if (millis == 0L && duration > 0L) {
            throw new IllegalArgumentException(name + " too small.");
        }
        return (int) millis;
    }

    /** Reads a big-endian 24-bit unsigned number. */
    public static int readMedium(BufferedSource source) {
        return (source.readByte() & 0xff) << 16 | (source.readByte() & 0xff) << 8 | (source.readByte() & 0xff);
    }

    public static boolean isSensitiveHeader(String name) {
        return name.equalsIgnoreCase("Authorization") || name.equalsIgnoreCase("Cookie")
                || name.equalsIgnoreCase("Proxy-Authorization") || name.equalsIgnoreCase("Set-Cookie");
    }
}
