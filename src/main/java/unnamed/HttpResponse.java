/*
 * An answer of the app's local HTTP server: status, Content-Type, the body bytes, and whether the
 * phone's browser may cache it for a while.
 */
package unnamed;

public final class HttpResponse {
    public final short status;
    public final String contentType;
    public final byte[] body;
    public final boolean cacheable;

    public HttpResponse(int status, String contentType, byte[] body, boolean cacheable) {
        this.status = (short) status;
        this.contentType = contentType;
        this.body = body;
        this.cacheable = cacheable;
    }
}
