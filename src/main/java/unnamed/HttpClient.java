/*
 * Lazily builds and shares a ClientPair. The pair holds a main HttpClient2 with a disk cache under
 * the app cache directory and a second client derived from it. getClients needs a context (appContext,
 * or the one App hands to ServiceLocator), creates the pair once, locking on lock, and publishes the
 * main client as ServiceLocator's client. TLS uses a WrappedTrustManager around a
 * manager built from the bundled root certificates. The helpers detect certificate date errors in
 * a cause chain and read a response body as text up to a byte limit.
 */
package unnamed;

import android.content.Context;

import com.xenoplayer.tv.R;

import java.io.File;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertPathValidatorException;
import java.security.cert.Certificate;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Clientes HTTP compartidos: uno principal con caché en disco y otro derivado sin caché
 * ni redirecciones.
 */
public abstract class HttpClient {
    /**
     * Written once under lock by getClients. It is volatile so that the unlocked fast-path read
     * sees a fully built pair.
     */
    public static volatile ClientPair clients;
    /**
     * Must be set before the first getClients call, or that call throws IllegalStateException.
     */
    public static volatile Context appContext;
    public static volatile Map defaultHeaders = EmptyMap.INSTANCE;
    public static final RequestTracker tracker = new RequestTracker((byte) 0);
    /**
     * Monitor that makes the check and the build in getClients atomic.
     */
    public static final Object lock = new Object();
    public static final RedirectCacheInterceptor directNetworkInterceptor = new RedirectCacheInterceptor((byte) 0);

    /**
     * Construye los clientes confiando en los certificados raíz incluidos en R.raw.raices;
     * si no pueden cargarse se usa un gestor de confianza nulo.
     */
    public static ClientPair buildClients(Context context) {
        try {
            X509TrustManager trustManager;
            try {
                CertificateFactory factory = CertificateFactory.getInstance("X.509");
                InputStream stream = context.getResources().openRawResource(R.raw.raices);
                Iterable certificates;
                // On a parse failure the stream is closed with the error attached and the error is
                // rethrown. On success closeFinally gets null.
                try {
                    certificates = factory.generateCertificates(stream);
                } catch (Throwable error) {
                    Closeables.closeFinally(stream, error);
                    throw error;
                }
                Closeables.closeFinally(stream, null);
                KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                // Loading with null creates an empty keystore, so only the bundled certificates
                // are added as entries.
                keyStore.load(null, null);
                Iterator iterator = certificates.iterator();
                int index = 0;
                while (iterator.hasNext()) {
                    Object item = iterator.next();
                    int nextIndex = index + 1;
                    // index turns negative only after int overflow, which is reported through
                    // IndexErrors.
                    if (index < 0) {
                        kotlin.collections.CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    Certificate certificate = (Certificate) item;
                    // Aliases are raiz0, raiz1 and so on, in the order the factory returned the
                    // certificates.
                    keyStore.setCertificateEntry("raiz" + index, certificate);
                    index = nextIndex;
                }
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustManagerFactory.init(keyStore);
                TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
                ArrayList x509Managers = new ArrayList<>();
                for (TrustManager candidate : trustManagers) {
                    if (candidate instanceof X509TrustManager) {
                        x509Managers.add(candidate);
                    }
                }
                // Takes the first X509TrustManager the factory yields, or null if there is none.
                trustManager = (X509TrustManager) ListUtils.firstOrNull(x509Managers);
            } catch (Exception e) {
                trustManager = null;
            }
            WrappedTrustManager[] wrappedManagers = new WrappedTrustManager[1];
            WrappedTrustManager wrappedManager = new WrappedTrustManager(trustManager);
            wrappedManagers[0] = wrappedManager;
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, wrappedManagers, null);
            HttpClient2Builder builder = new HttpClient2Builder();
            DefaultSocketFactory socketFactory = DefaultSocketFactory.INSTANCE;
            // routeDatabase is cleared whenever the socket factory, the SSL socket factory or
            // trust manager, or the resolver differs from the builder's current value.
            if (socketFactory != builder.socketFactory) {
                builder.routeDatabase = null;
            }
            builder.socketFactory = socketFactory;
            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            if (!sslSocketFactory.equals(builder.sslSocketFactory) || wrappedManager != builder.trustManager) {
                builder.routeDatabase = null;
            }
            builder.sslSocketFactory = sslSocketFactory;
            // The chain cleaner and the SSL context are both built from the same wrapped trust
            // manager.
            builder.certificateChainCleaner = ConnectionPoolFactory.INSTANCE.buildCleaner(wrappedManager);
            builder.trustManager = wrappedManager;
            okhttp3.Dns resolver = okhttp3.Dns.SYSTEM;
            if (resolver != builder.dns) {
                builder.routeDatabase = null;
            }
            builder.dns = resolver;
            TimeUnit unit = TimeUnit.SECONDS;
            // The connect timeout is 10 seconds, validated by ByteArrays.checkDuration.
            builder.connectTimeout = ByteArrays.checkDuration("timeout", 10L, unit);
            builder.readTimeout(20L);
            builder.connectionPool = new ClientConnectionPool(4);
            File cacheDir = context.getCacheDir();
            File file = new File(cacheDir, "http");
            // The main client caches responses in the "http" subdirectory of the app cache
            // directory.
            builder.cache = new DiskCache(file);
            PanelThrottle clientInterceptor = PanelThrottle.INSTANCE;
            builder.interceptors.add(clientInterceptor);
            RedirectCacheInterceptor networkInterceptor = new RedirectCacheInterceptor((byte) 2);
            builder.networkInterceptors.add(networkInterceptor);
            HttpClient2 client = new HttpClient2(builder);
            // The direct client starts from the main client's configuration through newBuilder. It
            // then drops the cache and disables both plain and cross-TLS redirects.
            HttpClient2Builder directBuilder = client.newBuilder();
            directBuilder.cache = null;
            directBuilder.followRedirects = false;
            directBuilder.followSslRedirects = false;
            AudioRegistry directInterceptor = AudioRegistry.INSTANCE;
            directBuilder.interceptors.add(directInterceptor);
            ClientListener listener = ClientListeners.NO_OP;
            directBuilder.eventListenerFactory = new ListenerFactory(listener, (byte) 24);
            // Every direct client built here gets the same static network interceptor instance.
            RedirectCacheInterceptor directNetwork = HttpClient.directNetworkInterceptor;
            directBuilder.networkInterceptors.add(directNetwork);
            HttpClient2 directClient = new HttpClient2(directBuilder);
            return new ClientPair(client, directClient);
        } catch (Throwable thrown) {
            // Any failure outside the trust-manager block, such as SSLContext setup, is rethrown
            // unchanged.
            throw sneakyThrow(thrown);
        }
    }

    /** Indica si la cadena de causas (hasta 10 niveles) es un certificado caducado o aún no válido. */
    public static boolean isCertificateDateError(Exception e) {
        Throwable current = e;
        int depth = 0;
        while (current != null) {
            int nextDepth = depth + 1;
            // At most 10 links are checked, depths 0 to 9, so a date error deeper in the chain
            // returns false.
            if (depth >= 10) {
                break;
            }
            if (current instanceof CertificateExpiredException || current instanceof CertificateNotYetValidException) {
                return true;
            }
            // A path validation failure counts only when its reason is EXPIRED or NOT_YET_VALID.
            if (current instanceof CertPathValidatorException) {
                CertPathValidatorException pathError = (CertPathValidatorException) current;
                if (pathError.getReason() == CertPathValidatorException.BasicReason.EXPIRED
                        || pathError.getReason() == CertPathValidatorException.BasicReason.NOT_YET_VALID) {
                    return true;
                }
            }
            Throwable cause = current.getCause();
            // A null or self-referencing cause ends the walk. Longer cycles are bounded by the
            // depth limit.
            if (cause != null && cause != current) {
                current = cause;
            } else {
                current = null;
            }
            depth = nextDepth;
        }
        return false;
    }

    public static ClientPair getClients() {
        ClientPair current = HttpClient.clients;
        // Fast path without locking once the pair exists.
        if (current != null) {
            return current;
        }
        ClientPair existing;
        synchronized (lock) {
            // Re-read under the lock, since another thread may have finished the build in the
            // meantime.
            existing = HttpClient.clients;
            if (existing == null) {
                // App hands the application context to ServiceLocator before the clients are first
                // asked for; appContext, when set, takes precedence.
                Context context = HttpClient.appContext != null ? HttpClient.appContext : ServiceLocator.context;
                if (context == null) {
                    throw new IllegalStateException("Http.iniciar o Http.prepararEnFondo no se llam\u00f3");
                }
                // The field is assigned before returning, so later callers take the fast path. If
                // buildClients throws, the field stays null and the next call retries.
                existing = HttpClient.clients = buildClients(context);
                ServiceLocator.INSTANCE.client = existing.main;
                return existing;
            }
        }
        return existing;
    }

    public static String formatSize(long bytes) {
        StringBuilder builder;
        String unit;
        // Only exact multiples of 1048576 use MB, e.g. 2097152 gives "2 MB", while 1500000 and 0
        // stay in bytes.
        if (bytes >= 1048576L && bytes % 1048576L == 0L) {
            builder = new StringBuilder();
            builder.append(bytes >> 20);
            unit = " MB";
        } else {
            builder = new StringBuilder();
            builder.append(bytes);
            unit = " bytes";
        }
        return builder.append(unit).toString();
    }

    /** Devuelve el cuerpo como texto si no supera maxBytes; si no, registra el motivo y devuelve null. */
    public static String readBody(Response2 response, long maxBytes) {
        ResponseBody body = response.body;
        if (body != null) {
            // A declared length within the limit is not enough on its own, so the body is also
            // peeked.
            if (body.contentLength() <= maxBytes) {
                // Peeks one byte past the limit so an oversized body shows up as size > maxBytes;
                // e.g. maxBytes 1024 peeks 1025.
                ResponseBody peeked = response.peekBody(1L + maxBytes);
                if (peeked.contentLength() <= maxBytes) {
                    return peeked.string();
                }
                ErrorLogs.warn("respuesta de m\u00e1s de ".concat(formatSize(maxBytes)));
                return null;
            }
            ErrorLogs.warn("respuesta de m\u00e1s de ".concat(formatSize(maxBytes)));
            return null;
        }
        ErrorLogs.warn("respuesta sin cuerpo");
        return null;
    }

    // Relanza cualquier excepción sin tener que declararla.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
