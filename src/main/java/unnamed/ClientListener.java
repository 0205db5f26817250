/*
 * Hears the steps of HTTP calls; every step does nothing unless a subclass says otherwise. The
 * served okhttp3 client reports the steps, and the start of each connection reaches
 * onConnectStart with the app's call.
 */
package unnamed;

import java.net.InetSocketAddress;
import java.net.Proxy;

public abstract class ClientListener extends okhttp3.EventListener {
    public void onConnectStart(HttpCall call, InetSocketAddress inetSocketAddress, Proxy proxy) {
    }

    @Override
    public void connectStart(okhttp3.Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        onConnectStart(call.request().tag(HttpCall.class), inetSocketAddress, proxy);
    }
}
