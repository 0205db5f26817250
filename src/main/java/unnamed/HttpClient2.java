/*
 * The app's HTTP client. Its calls run the client's interceptors in the app's own chain, then hand
 * the request to the served okhttp3 client in transport, which connects (through the socket
 * factory, TLS pieces, name resolution, proxy and pool set here), follows redirects, caches and
 * runs the client's network interceptors at each exchange. The helpers convert requests, headers
 * and responses between the app's classes and okhttp3's; response bodies are read through the
 * app's byte layer.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class HttpClient2 {
    public final ArrayList interceptors;
    public final ArrayList networkInterceptors;
    public final boolean followRedirects;
    public final boolean followSslRedirects;
    public final boolean retryOnFailure;
    public final int callTimeout;
    public final int connectTimeout;
    public final int readTimeout;
    public final int timeoutPolicy;
    public final int pingInterval;
    public final java.net.Proxy proxy;
    public final javax.net.SocketFactory socketFactory;
    public final javax.net.ssl.SSLSocketFactory sslSocketFactory;
    public final javax.net.ssl.X509TrustManager trustManager;
    public final okhttp3.internal.tls.CertificateChainCleaner certificateChainCleaner;
    public final okhttp3.Dns dns;
    public final ClientConnectionPool connectionPool;
    public final okhttp3.EventListener.Factory eventListenerFactory;
    public final DiskCache cache;
    public final okhttp3.OkHttpClient transport;

    public HttpClient2(HttpClient2Builder builder) {
        this.interceptors = new ArrayList(builder.interceptors);
        this.networkInterceptors = new ArrayList(builder.networkInterceptors);
        this.followRedirects = builder.followRedirects;
        this.followSslRedirects = builder.followSslRedirects;
        this.retryOnFailure = builder.retryOnFailure;
        this.callTimeout = builder.callTimeout;
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
        this.timeoutPolicy = builder.timeoutPolicy;
        this.pingInterval = builder.pingInterval;
        this.proxy = builder.proxy;
        this.socketFactory = builder.socketFactory;
        this.sslSocketFactory = builder.sslSocketFactory;
        this.trustManager = builder.trustManager;
        this.certificateChainCleaner = builder.certificateChainCleaner;
        this.dns = builder.dns;
        this.connectionPool = builder.connectionPool;
        this.eventListenerFactory = builder.eventListenerFactory;
        this.cache = builder.cache;

        // A client made from another one's builder shares its dispatcher and, unless it sets its
        // own, its connection pool.
        okhttp3.OkHttpClient.Builder transport = builder.transport != null
                ? builder.transport.newBuilder() : new okhttp3.OkHttpClient.Builder();
        transport.networkInterceptors().clear();
        for (Object interceptor : networkInterceptors) {
            transport.addNetworkInterceptor(new NetworkStep((Interceptor) interceptor));
        }
        transport.followRedirects(followRedirects)
                .followSslRedirects(followSslRedirects)
                .retryOnConnectionFailure(retryOnFailure)
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(timeoutPolicy, TimeUnit.MILLISECONDS)
                .pingInterval(pingInterval, TimeUnit.MILLISECONDS)
                .proxy(proxy)
                .cache(cache != null ? cache.cache.transport : null);
        if (socketFactory != null) {
            transport.socketFactory(socketFactory);
        }
        if (sslSocketFactory != null && trustManager != null) {
            transport.sslSocketFactory(sslSocketFactory, trustManager);
        }
        if (dns != null) {
            transport.dns(dns);
        }
        if (connectionPool != null) {
            transport.connectionPool(connectionPool.pool);
        }
        if (eventListenerFactory != null) {
            transport.eventListenerFactory(eventListenerFactory);
        }
        this.transport = transport.build();
    }

    public HttpClient2() {
        this(new HttpClient2Builder());
    }

    public HttpClient2Builder newBuilder() {
        HttpClient2Builder builder = new HttpClient2Builder();
        builder.interceptors = new ArrayList(interceptors);
        builder.networkInterceptors = new ArrayList(networkInterceptors);
        builder.followRedirects = followRedirects;
        builder.followSslRedirects = followSslRedirects;
        builder.retryOnFailure = retryOnFailure;
        builder.callTimeout = callTimeout;
        builder.connectTimeout = connectTimeout;
        builder.readTimeout = readTimeout;
        builder.timeoutPolicy = timeoutPolicy;
        builder.pingInterval = pingInterval;
        builder.proxy = proxy;
        builder.socketFactory = socketFactory;
        builder.sslSocketFactory = sslSocketFactory;
        builder.trustManager = trustManager;
        builder.certificateChainCleaner = certificateChainCleaner;
        builder.dns = dns;
        builder.connectionPool = connectionPool;
        builder.eventListenerFactory = eventListenerFactory;
        builder.cache = cache;
        builder.transport = transport;
        return builder;
    }

    // Conversions to and from the served client

    public static okhttp3.Headers toTransport(Headers headers) {
        okhttp3.Headers.Builder builder = new okhttp3.Headers.Builder();
        int size = headers.size();
        for (int i = 0; i < size; i++) {
            builder.add(headers.name(i), headers.value(i));
        }
        return builder.build();
    }

    public static Headers fromTransport(okhttp3.Headers headers) {
        String[] namesAndValues = new String[headers.size() * 2];
        for (int i = 0; i < headers.size(); i++) {
            namesAndValues[2 * i] = headers.name(i);
            namesAndValues[2 * i + 1] = headers.value(i);
        }
        return new Headers(namesAndValues);
    }

    /** The request for the served client; it carries the app's request and call as tags. */
    public static okhttp3.Request toTransport(HttpRequest request, HttpCall call) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder()
                .url(request.url.delegate)
                .headers(toTransport(request.headers))
                .method(request.method, request.body != null ? request.body.toTransport() : null)
                .tag(HttpRequest.class, request);
        if (call != null) {
            builder.tag(HttpCall.class, call);
        }
        return builder.build();
    }

    /** The served client's request as the app sees it; body and tags come from the app's request. */
    public static HttpRequest fromTransport(okhttp3.Request request, HttpRequest original) {
        if (original != null && original.url.delegate.equals(request.url()) && original.method.equals(request.method())
                && original.headers.equals(fromTransport(request.headers()))) {
            return original;
        }
        Map tags = original != null ? original.tags : Collections.emptyMap();
        return new HttpRequest(new HttpUrl(request.url()), request.method(), fromTransport(request.headers()),
                original != null ? original.body : null, tags);
    }

    /**
     * The served client's response as the app sees it. Its body streams through the byte layer;
     * when endsCall is set, closing it also ends the call's timeout.
     */
    public static Response fromTransport(okhttp3.Response response, HttpRequest sent, HttpCall call, boolean endsCall) {
        ResponseBuilder builder = new ResponseBuilder();
        builder.request = fromTransport(response.request(), sent);
        builder.code = response.code();
        builder.message = response.message();
        builder.headers = fromTransport(response.headers()).newBuilder();
        builder.sentAtMillis = response.sentRequestAtMillis();
        builder.receivedAtMillis = response.receivedResponseAtMillis();
        builder.transport = response;
        okhttp3.ResponseBody body = response.body();
        if (body != null) {
            Source stream = new StreamSource(body.byteStream(), call != null ? call.timeout : Timeout.NONE, (byte) 1);
            if (endsCall && call != null) {
                stream = new ForwardingSource(stream) {
                    @Override
                    public void close() throws IOException {
                        try {
                            super.close();
                        } finally {
                            call.timeout.exit();
                        }
                    }
                };
            }
            okhttp3.MediaType contentType = body.contentType();
            builder.body = new ResponseBody(contentType != null ? contentType.toString() : null,
                    body.contentLength(), new SourceWrapper(stream));
            builder.body.transport = body;
        }
        return builder.build();
    }

    /** The app's response for the served client, keeping what the app did not change. */
    public static okhttp3.Response toTransport(Response2 response, okhttp3.Request request) {
        okhttp3.Response.Builder builder = response.transport != null
                ? response.transport.newBuilder() : new okhttp3.Response.Builder().protocol(okhttp3.Protocol.HTTP_1_1);
        okhttp3.ResponseBody body = null;
        ResponseBody appBody = response.body;
        if (appBody != null) {
            body = appBody.transport;
            if (body == null) {
                InputStream stream = appBody.byteStream();
                body = okhttp3.ResponseBody.create(okio.Okio.buffer(okio.Okio.source(stream)),
                        appBody.contentType != null ? okhttp3.MediaType.parse(appBody.contentType) : null,
                        appBody.contentLength);
            }
        }
        return builder.request(request)
                .code(response.code)
                .message(response.message != null ? response.message : "")
                .headers(toTransport(response.headers))
                .body(body)
                .sentRequestAtMillis(response.sentAtMillis)
                .receivedResponseAtMillis(response.receivedAtMillis)
                .build();
    }

    /** Runs one of the client's network interceptors inside the served client's chain. */
    public static final class NetworkStep implements okhttp3.Interceptor {
        public final Interceptor interceptor;

        public NetworkStep(Interceptor interceptor) {
            this.interceptor = interceptor;
        }

        @Override
        public okhttp3.Response intercept(okhttp3.Interceptor.Chain chain) throws IOException {
            okhttp3.Request sent = chain.request();
            HttpRequest request = fromTransport(sent, sent.tag(HttpRequest.class));
            unnamed.Chain appChain = new unnamed.Chain(sent.tag(HttpCall.class), request, Collections.emptyList(), 0, chain);
            return toTransport(interceptor.intercept(appChain), sent);
        }
    }
}
