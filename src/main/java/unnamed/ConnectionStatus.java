/*
 * The state of the device's internet connection found by InternetStatus.checkConnection: no
 * network, a captive portal, names not resolving, timing out, TLS failing, working without the
 * service server, or working. ErrorMapper.mapFailureKind relies on this order.
 */
package unnamed;

public enum ConnectionStatus {
    SIN_RED,
    PORTAL,
    DNS,
    TIEMPO,
    TLS,
    ANDA_SIN_XENO,
    ANDA
}
