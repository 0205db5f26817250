/*
 * An HTTP/1.1 connection as its body writers see it: the sink the request goes out on, and the
 * state of the exchange, which ChunkedSink sets to 3 once the body is complete.
 */
package unnamed;

public final class HttpConnection {
    public final ByteSink sink;
    public int state;

    public HttpConnection(ByteSink sink) {
        this.sink = sink;
    }
}
