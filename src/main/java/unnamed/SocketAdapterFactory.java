/*
 * Makes a SocketProvider for a kind of TLS socket whose classes may be missing: supportsSocket
 * tells whether a socket is of that kind, and findOpenSslSocketAdapter builds the provider for it.
 */
package unnamed;

import javax.net.ssl.SSLSocket;

public interface SocketAdapterFactory {
    boolean supportsSocket(SSLSocket sslSocket);

    SocketProvider findOpenSslSocketAdapter(SSLSocket sslSocket) throws NoSuchMethodException;
}
