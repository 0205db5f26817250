/*
 * Makes the AlpnSslSelector for BouncyCastle JSSE sockets, when that provider is present.
 */
package unnamed;

import javax.net.ssl.SSLSocket;

import org.bouncycastle.jsse.BCSSLSocket;

public final class AdapterFactory implements SocketAdapterFactory {
    @Override
    public boolean supportsSocket(SSLSocket sslSocket) {
        return BouncyCastleCheck.isSupported && sslSocket instanceof BCSSLSocket;
    }

    @Override
    public SocketProvider findOpenSslSocketAdapter(SSLSocket sslSocket) {
        return new AlpnSslSelector();
    }
}
