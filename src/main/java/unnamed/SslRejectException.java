/*
 * SSLException subtype that only passes its message to the superclass.
 */
package unnamed;

import javax.net.ssl.SSLException;

public final class SslRejectException extends SSLException {
    public SslRejectException(String message) {
        super(message);
    }
}
