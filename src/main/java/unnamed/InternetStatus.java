/*
 * Classifies the device's internet connection by combining an Android network check with a test
 * request, and caches each result with its timestamp. checkConnection reads the three providers
 * set in the static block, reuses a recent answer when allowed, and otherwise maps the request
 * outcome to a ConnectionStatus. getLastStatus reads the same cache, and classifyError maps an
 * exception to a NetworkErrorType.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import java.io.InterruptedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

public final class InternetStatus {
    
    /**
     * Holds the time and the status in one pair, so a reader never sees the timestamp of one check
     * together with the status of another.
     */
    public static volatile ValuePair cachedResult;
    public static volatile FunctionRef redProvider;
    public static volatile PlayerFunctionRef pedidoProvider;
    public static volatile ConfigProvider clockProvider;

    public static final LazyValue timeFlow;

    public static ConnectionStatus checkConnection(Context ctx, boolean forzar) {

        final ConnectionStatus ANDA_SIN_XENO = ConnectionStatus.ANDA_SIN_XENO;
        final ConnectionStatus PORTAL = ConnectionStatus.PORTAL;
        final ConnectionStatus SIN_RED = ConnectionStatus.SIN_RED;

        RedStatus red = new RedStatus(true, false, false);

        // If the network provider throws, the default status built above is used as though the
        // check had succeeded.
        try {
            red = (RedStatus) InternetStatus.redProvider.invoke(ctx);
        } catch (Exception e) {
            // Keep the default status when the network check fails.
        }

        if (!red.connected) {
            Object now = InternetStatus.clockProvider.get();
            InternetStatus.cachedResult = new ValuePair(now, SIN_RED);
            return SIN_RED;
        } else {
            ValuePair cached = InternetStatus.cachedResult;
            long ahora = ((Number) InternetStatus.clockProvider.get()).longValue();
            // Reuse a result younger than 30 seconds unless a fresh check is forced.
            if (!forzar && cached != null && ahora - ((Number) cached.first).longValue() < 30000L) {
                Object cachedEstado = cached.second;
                if (cachedEstado != SIN_RED) {
                    // Only a cached status other than SIN_RED is reused. For example, a result
                    // stored at 100000 is reused at 125000 but not at 131000. A down flag turns
                    // the reused status into PORTAL.
                    return !red.xenoDown ? (ConnectionStatus) cachedEstado : PORTAL;
                }
            }

            PedidoResponse resultado = (PedidoResponse) InternetStatus.pedidoProvider.get();
            ConnectionStatus estado = ANDA_SIN_XENO;
            if (!red.connected) {
                estado = SIN_RED;
            } else if (!red.xenoDown) {
                // Only HTTP 204 counts as ANDA, and any other HTTP code gives PORTAL. Any result
                // that is not an HttpResult is cast to ErrorResult and its error kind is mapped by
                // ordinal. When blocked is set, both of these cases stay ANDA_SIN_XENO.
                boolean esHttp = resultado instanceof HttpResult;
                if (esHttp && ((HttpResult) resultado).code == 204) {
                    estado = ConnectionStatus.ANDA;
                } else {
                    boolean pedidoBloqueado = red.blocked;
                    if (!esHttp) {
                        if (!pedidoBloqueado) {
                            switch (((ErrorResult) resultado).kind.ordinal()) {
                                case 0:
                                    estado = ConnectionStatus.DNS;
                                    break;
                                case 1:
                                    estado = ConnectionStatus.TIEMPO;
                                    break;
                                case 2:
                                    estado = ConnectionStatus.TLS;
                                    break;
                                case 3:
                                    estado = ConnectionStatus.TIEMPO;
                                    break;
                                default:
                                    MediaComponentFactory.throwAssertion();
                                    return null;
                            }
                        }
                    } else if (!pedidoBloqueado) {
                        estado = PORTAL;
                    }
                }
            } else {
                estado = PORTAL;
            }

            // Every fresh check replaces the cache with the current time, whatever its outcome.
            Object now = InternetStatus.clockProvider.get();
            InternetStatus.cachedResult = new ValuePair(now, estado);
            return estado;
        }
    }

    /** The last checked state, or null before the first check. */
    public static ConnectionStatus current() {
        return getLastStatus();
    }

    public static ConnectionStatus getLastStatus() {
        ValuePair cached = InternetStatus.cachedResult;
        // Returns null until a first check has stored a result.
        return cached != null ? (ConnectionStatus) cached.second : null;
    }

    /**
     * The checks run in this order and then fall back to the cause chain, stopping when a cause is
     * null or is the exception itself. Anything unmatched is OTRA. A SocketTimeoutException is an
     * InterruptedIOException, so it gives TIEMPO.
     */
    public static NetworkErrorType classifyError(Throwable error) {
        if (error instanceof UnknownHostException) {
            return NetworkErrorType.DNS;
        } else if (error instanceof SSLException) {
            return NetworkErrorType.TLS;
        } else if (error instanceof InterruptedIOException) {
            return NetworkErrorType.TIEMPO;
        } else {
            Throwable causa = error.getCause();
            if (error.getCause() != null && error.getCause() != error) {
                causa = error.getCause();
                return classifyError(causa);
            }
            return NetworkErrorType.OTRA;
        }
    }

    /** Android's view of the active network: internet, a sign-in portal, checked reaching internet. */
    public final RedStatus redDeAndroid(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = manager.getNetworkCapabilities(manager.getActiveNetwork());
        if (caps == null || !caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            return new RedStatus(false, false, false);
        }
        return new RedStatus(true, caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_CAPTIVE_PORTAL),
                caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED));
    }

    /** Asks the service server for its empty answer (204); a failure gives its error type. */
    public final PedidoResponse pedirXeno() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(ServerConfig.loadServers().get(0) + "/generate_204").openConnection();
            try {
                connection.setConnectTimeout(8000);
                connection.setReadTimeout(8000);
                connection.setInstanceFollowRedirects(false);
                return new HttpResult(connection.getResponseCode());
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return new ErrorResult(classifyError(e));
        }
    }

    static {
        InternetStatus status = new InternetStatus();
        // The providers are plain volatile fields, so anything that reassigns them changes what
        // checkConnection consults.
        redProvider = new FunctionRef(1, status, InternetStatus.class, "redDeAndroid", "redDeAndroid(Landroid/content/Context;)Lunnamed/RedStatus;", 0, (byte) 6);
        pedidoProvider = new PlayerFunctionRef(0, status, InternetStatus.class, "pedirXeno", "pedirXeno()Lunnamed/PedidoResponse;", 0, (byte) 1);
        clockProvider = new ConfigProvider((byte) 26);
        ConfigProvider tiempos = new ConfigProvider((byte) 27);
        timeFlow = new LazyValue(tiempos);
    }
}
