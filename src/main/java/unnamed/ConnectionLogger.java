/*
 * On each connection start, records the target host string with PlaybackMetrics. Any exception
 * from that is caught and logged as a warning with only its class name, so it never reaches the
 * call.
 */
package unnamed;

import android.util.Log;

import java.net.InetSocketAddress;
import java.net.Proxy;

public final class ConnectionLogger
extends ClientListener {

    @Override
    public final void onConnectStart(HttpCall call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        try {
            ServerPenaltyStore.recordRequest(inetSocketAddress.getHostString());
        }
        catch (Exception e) {
            Log.w("Aprendizaje", "no se pudo anotar la conexión: ".concat(e.getClass().getSimpleName()));
        }
    }
}
