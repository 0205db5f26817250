/*
 * The SocketAdapterFactory for Conscrypt sockets: ALPN and session tickets go through the
 * Conscrypt API.
 */
package unnamed;

import java.util.List;

import javax.net.ssl.SSLSocket;

import org.conscrypt.Conscrypt;

public abstract class DefaultProviderFactory {
    public static final SocketAdapterFactory INSTANCE = new SocketAdapterFactory() {
        @Override
        public boolean supportsSocket(SSLSocket sslSocket) {
            return isSupported() && Conscrypt.isConscrypt(sslSocket);
        }

        @Override
        public SocketProvider findOpenSslSocketAdapter(SSLSocket sslSocket) {
            return new SocketProvider() {
                @Override
                public boolean isSupported() {
                    return DefaultProviderFactory.isSupported();
                }

                @Override
                public boolean matchesSocket(SSLSocket socket) {
                    return Conscrypt.isConscrypt(socket);
                }

                @Override
                public String getSelectedProtocol(SSLSocket socket) {
                    return Conscrypt.getApplicationProtocol(socket);
                }

                @Override
                public void configureTlsExtensions(SSLSocket socket, String hostname, List protocols) {
                    if (matchesSocket(socket)) {
                        Conscrypt.setUseSessionTickets(socket, true);
                        Conscrypt.setApplicationProtocols(socket, (String[]) ByteCodec.alpnProtocolNames(protocols).toArray(new String[0]));
                    }
                }
            };
        }
    };

    /** Whether the Conscrypt classes are present. */
    public static boolean isSupported() {
        try {
            Class.forName("org.conscrypt.Conscrypt$Version", false, DefaultProviderFactory.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }
}
