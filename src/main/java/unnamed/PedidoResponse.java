/*
 * What the connection check's request to the service got: an HTTP status (HttpResult) or a
 * network failure (ErrorResult).
 */
package unnamed;

public class PedidoResponse {
    public PedidoResponse() {
    }
}
