/*
 * The settings of an HttpClient2: interceptors and network interceptors, redirects and retries,
 * timeouts in milliseconds, proxy, socket and TLS pieces, name resolution, connection pool,
 * event listener and response cache. A new builder holds the defaults; HttpClient2.newBuilder
 * holds a client's settings. The one-argument timeout setters take seconds.
 */
package unnamed;

import java.net.Proxy;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.net.SocketFactory;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public final class HttpClient2Builder {
    public ArrayList interceptors = new ArrayList();
    public ArrayList networkInterceptors = new ArrayList();
    public boolean followRedirects = true;
    public boolean followSslRedirects = true;
    public boolean retryOnFailure = true;
    /** The whole call, until the response body is closed; 0 for none. */
    public int callTimeout;
    public int connectTimeout = 10000;
    public int readTimeout = 10000;
    /** The write timeout. */
    public int timeoutPolicy = 10000;
    public int pingInterval;
    public Proxy proxy;
    public SocketFactory socketFactory;
    public SSLSocketFactory sslSocketFactory;
    public X509TrustManager trustManager;
    public okhttp3.internal.tls.CertificateChainCleaner certificateChainCleaner;
    public okhttp3.Dns dns;
    public ClientConnectionPool connectionPool;
    public okhttp3.EventListener.Factory eventListenerFactory;
    /** Routes that failed recently; cleared whenever a piece it depends on changes. */
    public Object routeDatabase;
    public DiskCache cache;
    /** The served client this builder came from, whose dispatcher and pool a new client shares. */
    public okhttp3.OkHttpClient transport;

    public HttpClient2Builder cache(DiskCache cache) {
        this.cache = cache;
        return this;
    }

    public HttpClient2Builder connectTimeout(long seconds) {
        connectTimeout = ByteArrays.checkDuration("timeout", seconds, TimeUnit.SECONDS);
        return this;
    }

    public HttpClient2Builder readTimeout(long seconds) {
        return readTimeout(seconds, TimeUnit.SECONDS);
    }

    public HttpClient2Builder readTimeout(long timeout, TimeUnit unit) {
        readTimeout = ByteArrays.checkDuration("timeout", timeout, unit);
        return this;
    }

    /** Sets the call timeout. */
    public HttpClient2Builder timeout(long timeout, TimeUnit unit) {
        callTimeout = ByteArrays.checkDuration("timeout", timeout, unit);
        return this;
    }

    public HttpClient2Builder pingInterval(long seconds) {
        pingInterval = ByteArrays.checkDuration("interval", seconds, TimeUnit.SECONDS);
        return this;
    }
}
