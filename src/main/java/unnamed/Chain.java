/*
 * The HTTP client's chain as one Interceptor sees it: the call, the request so far, and proceed,
 * which runs the next interceptors and, after the last, sends the request. The client's
 * interceptors run first; at the end the request goes to the served okhttp3 client, whose network
 * steps run the client's network interceptors through the same class with transportChain set.
 */
package unnamed;

import java.util.List;

public final class Chain {
    public final HttpCall call;
    public final HttpRequest request;
    public final List interceptors;
    public final int index;
    public final okhttp3.Interceptor.Chain transportChain;

    public Chain(HttpCall call, HttpRequest request, List interceptors, int index, okhttp3.Interceptor.Chain transportChain) {
        this.call = call;
        this.request = request;
        this.interceptors = interceptors;
        this.index = index;
        this.transportChain = transportChain;
    }

    public Response proceed(HttpRequest request) {
        try {
            if (index < interceptors.size()) {
                Chain next = new Chain(call, request, interceptors, index + 1, transportChain);
                Interceptor interceptor = (Interceptor) interceptors.get(index);
                Response2 response = interceptor.intercept(next);
                if (response == null) {
                    throw new NullPointerException("interceptor " + interceptor + " returned null");
                }
                return (Response) response;
            }
            if (transportChain != null) {
                okhttp3.Request sent = HttpClient2.toTransport(request, call);
                return HttpClient2.fromTransport(transportChain.proceed(sent), request, call, false);
            }
            return call.sendToNetwork(request);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
