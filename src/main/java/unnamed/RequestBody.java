/*
 * The body of a request: its media type for Content-Type and the bytes sent.
 */
package unnamed;

public final class RequestBody {
    public final String contentType;
    public final byte[] content;

    public RequestBody(String contentType, byte[] content) {
        this.contentType = contentType;
        this.content = content;
    }

    public okhttp3.RequestBody toTransport() {
        return okhttp3.RequestBody.create(content, contentType != null ? okhttp3.MediaType.parse(contentType) : null);
    }
}
