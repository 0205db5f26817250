/*
 * Default callbacks: onEvent only null-checks its response, and sendCommand closes the given
 * stream with code 8.
 */
package unnamed;

public abstract class BaseSink {
    public static final ForwardingLoader noOpSink = new ForwardingLoader();
    
    public void onEvent(ConnectionHolder obj, Response arg1) {
        arg1.getClass();
    }
    public void sendCommand(Http2Stream http2Stream) {
        http2Stream.close(8, null);
        return;
    }
    public BaseSink() {
        super();
    }
}
