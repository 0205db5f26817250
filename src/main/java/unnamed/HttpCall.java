/*
 * One request sent through an HttpClient2. execute runs the client's interceptors and then sends
 * the request over the network with the served okhttp3 client, returning the response once its
 * headers arrive; enqueue does the same on the client's dispatcher and reports to a
 * ResponseCallback. cancel stops the call wherever it is. timeout starts with the client's call
 * timeout and, once it runs out, cancels the call; it covers the call until the response body is
 * closed.
 */
package unnamed;

import java.io.IOException;

public final class HttpCall {
    public final HttpClient2 client;
    public final HttpRequest request;
    public final TimeoutScope timeout;
    public volatile boolean canceled;
    public boolean executed;
    public volatile okhttp3.Call transportCall;

    public HttpCall(HttpClient2 client, HttpRequest request) {
        this.client = client;
        this.request = request;
        this.timeout = new TimeoutScope() {
            @Override
            public void timedOut() {
                cancel();
            }
        };
        this.timeout.setTimeout(client.callTimeout);
    }

    public Response execute() {
        synchronized (this) {
            if (executed) {
                throw new IllegalStateException("Already Executed");
            }
            executed = true;
        }
        timeout.enter();
        try {
            Response response = new Chain(this, request, client.interceptors, 0, null).proceed(request);
            if (response.body == null) {
                timeout.exit();
            }
            return response;
        } catch (Throwable thrown) {
            boolean timedOut = timeout.exit();
            if (timedOut && thrown instanceof IOException) {
                thrown = timeout.newTimeoutException((IOException) thrown);
            }
            throw sneakyThrow(thrown);
        }
    }

    /** Runs the call on the client's dispatcher and hands the outcome to callback there. */
    public void enqueue(ResponseCallback callback) {
        client.transport.dispatcher().executorService().execute(() -> {
            Response response;
            try {
                response = execute();
            } catch (Throwable thrown) {
                if (thrown instanceof IOException) {
                    callback.onFailure(this, (IOException) thrown);
                    return;
                }
                throw sneakyThrow(thrown);
            }
            callback.onResponse(this, response);
        });
    }

    public void cancel() {
        canceled = true;
        okhttp3.Call sent = transportCall;
        if (sent != null) {
            sent.cancel();
        }
    }

    /** The last step of the chain: sends request with the served client. */
    public Response sendToNetwork(HttpRequest request) throws IOException {
        if (canceled) {
            throw new IOException("Canceled");
        }
        okhttp3.Call sent = client.transport.newCall(HttpClient2.toTransport(request, this));
        transportCall = sent;
        if (canceled) {
            sent.cancel();
        }
        return HttpClient2.fromTransport(sent.execute(), request, this, true);
    }

    /** Reports the end of an exchange of this call; the failure, if any, is handed back. */
    public IOException onExchangeFinished(Object exchange, boolean requestDone, boolean responseDone, IOException e) {
        return e;
    }

    @Override
    public String toString() {
        return (canceled ? "canceled call to " : "call to ") + request.url;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
