/*
 * Task that hands a network response to responseHandler after swapping it for a copy whose body
 * has already been peeked. With skipNetwork set it returns the boxed 404 and leaves the Holder
 * untouched. Otherwise it reads the Response2 from connection, takes the body from
 * peekBody(65536L) and closes the original. It then stores the rebuilt copy back into the same
 * Holder, so later readers see the copy, and returns PanelThrottle.probe of the probe address
 * (responseHandler) through new TaskParams.
 */
package unnamed;

import java.io.IOException;

public final class NetworkFetchTask implements Task {
    public final boolean skipNetwork;
    public final Holder connection;
    public final HttpUrl responseHandler;
    public final Chain contentType;
    public final String requestUrl;
    public final String requestMethod;

    public NetworkFetchTask(boolean skipNetwork, Holder connection, HttpUrl responseHandler, Chain contentType, String requestUrl, String requestMethod) {
        this.skipNetwork = skipNetwork;
        this.connection = connection;
        this.responseHandler = responseHandler;
        this.contentType = contentType;
        this.requestUrl = requestUrl;
        this.requestMethod = requestMethod;
    }

    @Override
    public final Object invoke() {
        if (skipNetwork) {
            return 404;
        }
        Holder ref = connection;
        Response2 httpResponse = (Response2) ref.value;
        ResponseBody peeked;
        try {
            // Lets the IOException handler compile even where peekBody declares no checked exception
            if (false) {
                throw (IOException) null;
            }
            peeked = httpResponse.peekBody(65536L);
        } catch (IOException e) {
            // On an IOException the copy gets an empty, zero-length body that keeps the original
            // body's content type, or null when there was no body.
            ResponseBody body = httpResponse.body;
            String ct = body != null ? body.contentType() : null;
            peeked = new ResponseBody(ct, 0L, new Buffer2());
        }
        httpResponse.close();
        ResponseBuilder builder = httpResponse.newBuilder();
        builder.body = peeked;
        Response2 copied = builder.build();
        ref.value = copied;
        PanelThrottle instance = PanelThrottle.INSTANCE;
        TaskParams params = new TaskParams(contentType, requestUrl, requestMethod, (byte) 3);
        return PanelThrottle.probe(responseHandler, params);
    }
}
