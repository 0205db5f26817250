/*
 * Failures of the byte readers: raise throws an IOException that names the offending value.
 */
package unnamed;

import java.io.IOException;

public final class Errors {
    private Errors() {}

    public static void raise(Object value, String message) throws IOException {
        throw new IOException(message + value);
    }
}
