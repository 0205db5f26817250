/*
 * The concrete HTTP response that calls and interceptors hand around; everything it offers is in
 * Response2.
 */
package unnamed;

public final class Response extends Response2 {
    public Response(ResponseBuilder builder) {
        super(builder);
    }
}
