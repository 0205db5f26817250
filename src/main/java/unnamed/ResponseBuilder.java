/*
 * Builds a Response: set the fields, change headers in place, then build. A response's newBuilder
 * starts from its own values.
 */
package unnamed;

public final class ResponseBuilder {
    public HttpRequest request;
    public int code = -1;
    public String message = "";
    public HeaderList headers = new HeaderList((byte) 1);
    public ResponseBody body;
    public long sentAtMillis;
    public long receivedAtMillis;
    public okhttp3.Response transport;
    public Object owner;

    public Response build() {
        if (code < 0) {
            throw new IllegalStateException("code < 0: " + code);
        }
        return new Response(this);
    }
}
