/*
 * The answer of the connection check's request when the server answered: its HTTP status code.
 */
package unnamed;

public final class HttpResult extends PedidoResponse {
    public final int code;

    public HttpResult(int code) {
        this.code = code;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof HttpResult && ((HttpResult) other).code == code;
    }

    @Override
    public int hashCode() {
        return code;
    }

    @Override
    public String toString() {
        return "Http(codigo=" + code + ")";
    }
}
