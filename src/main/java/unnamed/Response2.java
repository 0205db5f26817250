/*
 * An HTTP response: the request that produced it (after any redirects), status code and message,
 * headers, body, and when the request was sent and the response received. The body must be closed,
 * through close, once it is no longer needed. transport keeps the served client's response it came
 * from, and owner the exchange that read it, when there is one.
 */
package unnamed;

import java.io.Closeable;

public class Response2 implements Closeable {
    public final HttpRequest request;
    public final int code;
    public final String message;
    public final Headers headers;
    public final ResponseBody body;
    public final long sentAtMillis;
    public final long receivedAtMillis;
    public final okhttp3.Response transport;
    public Object owner;
    public CacheControl cacheControl;

    public Response2(ResponseBuilder builder) {
        this.request = builder.request;
        this.code = builder.code;
        this.message = builder.message;
        this.headers = builder.headers.toHeaders();
        this.body = builder.body;
        this.sentAtMillis = builder.sentAtMillis;
        this.receivedAtMillis = builder.receivedAtMillis;
        this.transport = builder.transport;
        this.owner = builder.owner;
    }

    /** The last value of the named header, or null. */
    public static String header(Response2 response, String name) {
        return response.headers.get(name);
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }

    /** Whether a body follows the headers: not for HEAD, nor for 1xx, 204 and 304 without a length. */
    public boolean hasBody() {
        if (request != null && request.method.equals("HEAD")) {
            return false;
        }
        if ((code < 100 || code >= 200) && code != 204 && code != 304) {
            return true;
        }
        String length = headers.get("Content-Length");
        return (length != null && !length.equals("-1")) || "chunked".equalsIgnoreCase(headers.get("Transfer-Encoding"));
    }

    public CacheControl cacheControl() {
        CacheControl result = cacheControl;
        if (result == null) {
            result = CacheControl.parse(headers);
            cacheControl = result;
        }
        return result;
    }

    /**
     * Returns up to byteCount bytes of the body as a body of its own, without consuming them: the
     * body can still be read in full afterwards.
     */
    public ResponseBody peekBody(long byteCount) {
        SourceWrapper peeked = body.source.peek();
        peeked.request(byteCount);
        Buffer2 buffer = new Buffer2();
        buffer.write(peeked.buffer, Math.min(byteCount, peeked.buffer.size));
        return new ResponseBody(body.contentType, buffer.size, buffer);
    }

    public ResponseBuilder newBuilder() {
        ResponseBuilder builder = new ResponseBuilder();
        builder.request = request;
        builder.code = code;
        builder.message = message;
        builder.headers = headers.newBuilder();
        builder.body = body;
        builder.sentAtMillis = sentAtMillis;
        builder.receivedAtMillis = receivedAtMillis;
        builder.transport = transport;
        builder.owner = owner;
        return builder;
    }

    @Override
    public void close() {
        if (body != null) {
            body.close();
        }
    }

    @Override
    public String toString() {
        return "Response{code=" + code + ", message=" + message + ", url=" + (request != null ? request.url : null) + "}";
    }
}
