/*
 * The TLS settings a connection may use: whether it is TLS at all, the cipher suites and TLS
 * versions allowed (null when any the socket has enabled will do), and whether TLS extensions
 * such as SNI and ALPN are used.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLSocket;

public final class ConnectionSpec {
    public final boolean tls;
    public final boolean supportsTlsExtensions;
    public final String[] cipherSuitesAsString;
    public final String[] tlsVersionsAsString;

    public ConnectionSpec(ConnectionSpecBuilder builder) {
        this.tls = builder.tls;
        this.supportsTlsExtensions = builder.supportsTlsExtensions;
        this.cipherSuitesAsString = builder.cipherSuitesAsString;
        this.tlsVersionsAsString = builder.tlsVersionsAsString;
    }

    public List cipherSuites() {
        return cipherSuitesAsString != null ? Arrays.asList(cipherSuitesAsString) : null;
    }

    public List tlsVersions() {
        return tlsVersionsAsString != null ? Arrays.asList(tlsVersionsAsString) : null;
    }

    /** Whether socket has at least one allowed TLS version and one allowed cipher suite enabled. */
    public boolean isCompatible(SSLSocket socket) {
        if (!tls) {
            return false;
        }
        if (tlsVersionsAsString != null
                && TimeoutFactory.intersect(tlsVersionsAsString, socket.getEnabledProtocols(), NaturalOrder.INSTANCE).length == 0) {
            return false;
        }
        return cipherSuitesAsString == null
                || TimeoutFactory.intersect(cipherSuitesAsString, socket.getEnabledCipherSuites(), CipherSuite.ORDER_BY_NAME).length != 0;
    }

    @Override
    public String toString() {
        if (!tls) {
            return "ConnectionSpec()";
        }
        return "ConnectionSpec(cipherSuites=" + cipherSuites() + ", tlsVersions=" + tlsVersions()
                + ", supportsTlsExtensions=" + supportsTlsExtensions + ")";
    }
}
