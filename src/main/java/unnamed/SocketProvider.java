/*
 * Adapts one kind of TLS socket: whether its implementation is present, whether a socket is of
 * its kind, how to turn on session tickets, SNI and ALPN for a handshake, and which application
 * protocol the handshake chose.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLSocket;

public interface SocketProvider {
    boolean isSupported();

    boolean matchesSocket(SSLSocket sslSocket);

    /** The protocol ALPN chose, or null when none was. */
    String getSelectedProtocol(SSLSocket sslSocket) throws NoSuchMethodException;

    void configureTlsExtensions(SSLSocket sslSocket, String hostname, List protocols) throws IOException, NoSuchMethodException;
}
