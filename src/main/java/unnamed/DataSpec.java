/*
 * What to read: the address, the HTTP method (1 GET, 2 POST) with its body and extra headers, the
 * byte position to start at and the length to read (-1: to the end), and flags (1: the length may
 * be guessed, 2: allow gzip, 4: do not cache).
 */
package unnamed;

import android.net.Uri;

import java.util.Collections;
import java.util.Map;

public final class DataSpec {
    public final Uri uri;
    public final int httpMethod;
    public final byte[] httpBody;
    public final Map httpRequestHeaders;
    public final long position;
    public final long length;
    public final int flags;

    public DataSpec(Uri uri) {
        this(uri, 1, null, Collections.emptyMap(), 0L, -1L, 0);
    }

    public DataSpec(Uri uri, int httpMethod, byte[] httpBody, Map httpRequestHeaders, long position, long length, int flags) {
        this.uri = uri;
        this.httpMethod = httpMethod;
        this.httpBody = httpBody;
        this.httpRequestHeaders = httpRequestHeaders;
        this.position = position;
        this.length = length;
        this.flags = flags;
    }

    @Override
    public String toString() {
        return "DataSpec[" + (this.httpMethod == 2 ? "POST" : "GET") + " " + this.uri + ", " + this.position + ", "
                + this.length + ", " + this.flags + "]";
    }
}
