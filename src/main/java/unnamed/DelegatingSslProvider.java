/*
 * Wraps a SocketAdapterFactory and creates the real SocketProvider lazily from the first socket
 * the factory matches, then forwards protocol calls to it. isSupported always reports true. Until
 * a delegate exists, getSelectedProtocol returns null and configureTlsExtensions does nothing.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLSocket;

public final class DelegatingSslProvider implements SocketProvider {
    public final SocketAdapterFactory factory;
    public SocketProvider cachedDelegate;

    public DelegatingSslProvider(SocketAdapterFactory socketProviderFactory) {
        this.factory = socketProviderFactory;
    }

    @Override
    public final boolean matchesSocket(SSLSocket sslSocket) {
        return this.factory.supportsSocket(sslSocket);
    }

    @Override
    public final String getSelectedProtocol(SSLSocket sslSocket) throws NoSuchMethodException {
        SocketProvider delegate = this.resolveDelegate(sslSocket);
        return delegate != null ? delegate.getSelectedProtocol(sslSocket) : null;
    }

    @Override
    public final boolean isSupported() {
        return true;
    }

    @Override
    public final void configureTlsExtensions(SSLSocket sslSocket, String string, List list) throws IOException, NoSuchMethodException {
        SocketProvider delegate = this.resolveDelegate(sslSocket);
        if (delegate != null) {
            delegate.configureTlsExtensions(sslSocket, string, list);
        }
    }

    /**
     * Synchronized, so concurrent first calls create only one delegate. Once a delegate is cached,
     * later sockets reuse it without checking the match again.
     */
    public final synchronized SocketProvider resolveDelegate(SSLSocket sslSocket) throws NoSuchMethodException {
        if (this.cachedDelegate == null && this.factory.supportsSocket(sslSocket)) {
            this.cachedDelegate = this.factory.findOpenSslSocketAdapter(sslSocket);
        }
        return this.cachedDelegate;
    }
}
