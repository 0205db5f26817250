/*
 * Reads one HTTP exchange's response off its connection.
 */
package unnamed;

public interface ExchangeCodec {
    /** The response headers, or null when expectContinue is set and the server sent 100 Continue. */
    Response readResponse(boolean expectContinue);

    ConnectionStats connectionStats();
}
