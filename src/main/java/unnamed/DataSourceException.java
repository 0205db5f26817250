/*
 * The server answered a stream request with a status outside 2xx: keeps the status, its message
 * and the response headers, with error code 2004.
 */
package unnamed;

import java.util.Map;

public final class DataSourceException extends NetworkException {
    public final int responseCode;
    public final Map headers;

    public DataSourceException(int responseCode, String message, Map headers, DataSpec dataSpec) {
        super("Response code: " + responseCode + (message == null ? "" : " " + message), dataSpec, 2004);
        this.responseCode = responseCode;
        this.headers = headers;
    }
}
