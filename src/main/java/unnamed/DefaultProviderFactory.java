/*
 * The SocketAdapterFactory for sockets of a bundled Conscrypt (package org.conscrypt): their
 * OpenSSLSocketImpl class is driven by reflection, as the platform's own.
 */
package unnamed;

import javax.net.ssl.SSLSocket;

public abstract class DefaultProviderFactory {
    public static final SocketAdapterFactory INSTANCE = new SocketAdapterFactory() {
        @Override
        public boolean supportsSocket(SSLSocket sslSocket) {
            return sslSocket.getClass().getName().startsWith("org.conscrypt.");
        }

        @Override
        public SocketProvider findOpenSslSocketAdapter(SSLSocket sslSocket) throws NoSuchMethodException {
            Class socketType = sslSocket.getClass();
            while (!socketType.getSimpleName().equals("OpenSSLSocketImpl")) {
                socketType = socketType.getSuperclass();
                if (socketType == null) {
                    throw new AssertionError("No OpenSSLSocketImpl superclass of socket of type " + sslSocket.getClass());
                }
            }
            return new ReflectionAccessor(socketType);
        }
    };
}
