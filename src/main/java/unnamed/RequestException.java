/*
 * Checked exception that ties a failure, given either as a cause or as a message, to the Format of
 * the request.
 */
package unnamed;

public final class RequestException extends Exception {
    public final Format request;

    public RequestException(Exception exception, Format request) {
        super(exception);
        this.request = request;
    }

    public RequestException(String message, Format request) {
        super(message);
        this.request = request;
    }
}
