/*
 * The state of the device's internet connection found by InternetStatus.checkConnection: no
 * network, a captive portal, names not resolving, timing out, TLS failing, working without the
 * service server, or working. ErrorMapper.mapFailureKind relies on this order. kind and variant
 * are how the slow-connection panels describe it: no internet (variant: the network is up but
 * does not reach internet), a weak signal, a modem to restart, or mobile data to change.
 */
package unnamed;

import com.xenoplayer.tv.R;

public enum ConnectionStatus {
    SIN_RED(ErrorKind.SIN_INTERNET, false),
    PORTAL(ErrorKind.SIN_INTERNET, true),
    DNS(ErrorKind.LISTA, false),
    TIEMPO(ErrorKind.SENAL_DEBIL, false),
    TLS(ErrorKind.PROVEEDOR, false),
    ANDA_SIN_XENO(ErrorKind.OTRA, false),
    ANDA(ErrorKind.SENAL_DEBIL, false);

    public final ErrorKind kind;
    public final boolean variant;

    ConnectionStatus(ErrorKind kind, boolean variant) {
        this.kind = kind;
        this.variant = variant;
    }

    /** The connection does not work: no network, a captive portal, no names, no answer or bad TLS. */
    public boolean isFailed() {
        return this != ANDA && this != ANDA_SIN_XENO;
    }

    /** Internet works (the app's own service may still be out of reach). */
    public boolean isWorking() {
        return !isFailed();
    }

    /** The panel's icon: no internet, or a weak connection. */
    public int iconRes() {
        return kind == ErrorKind.SIN_INTERNET ? R.drawable.ic_sin_internet : R.drawable.ic_wifi_debil;
    }
}
