/*
 * Chooses, for each TLS socket, one of several socket providers and hands it the socket, both to
 * set up TLS extensions and to read the negotiated protocol. It also builds the certificate chain
 * cleaner and answers cleartext checks through Android APIs. The constructor fixes an ordered,
 * filtered provider list once. configure and getSelectedProtocol each scan that list front to back
 * and use the first provider whose matchesSocket accepts the socket, so list order sets priority.
 */
package unnamed;

import android.net.http.X509TrustManagerExtensions;
import android.os.Build;
import android.security.NetworkSecurityPolicy;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;

import okhttp3.internal.tls.CertificateChainCleaner;

/**
 * Android implementation of the TLS platform: picks the first available socket provider
 * for each socket.
 */
public final class AndroidTlsPlatform extends ConnectionPoolFactory {

    /**
     * True only on Android at API level 29 or higher, which is the same test the constructor uses
     * to decide whether SslSocketsAdapter is a candidate.
     */
    public static final boolean api29Plus = ByteCodec.isAndroid() && Build.VERSION.SDK_INT >= 29;

    public final ArrayList providers;

    public AndroidTlsPlatform() {
        // Below API 29 the first slot is null. It is dropped along with any provider whose
        // isSupported returns false, so providers may end up empty, and then no socket is
        // configured.
        List socketAdapters = ArrayUtils.asList(new SocketProvider[] {
                ByteCodec.isAndroid() && Build.VERSION.SDK_INT >= 29 ? new SslSocketsAdapter() : null,
                new DelegatingSslProvider(ReflectionAccessor.INSTANCE),
                new DelegatingSslProvider(DefaultProviderFactory.INSTANCE),
                new DelegatingSslProvider(AlpnSslSelector.INSTANCE)
        });
        ArrayList result = new ArrayList();
        for (Object o : socketAdapters) {
            if (o != null && ((SocketProvider) o).isSupported()) {
                result.add(o);
            }
        }
        this.providers = result;
    }

    @Override
    public CertificateChainCleaner buildCleaner(X509TrustManager trustManager) {
        ExtensionsCleaner extensionsCleaner = null;
        X509TrustManagerExtensions extensions = null;
        // X509TrustManagerExtensions rejects some trust managers with IllegalArgumentException; in
        // that case the result falls back to a TrustRootChainCleaner over the index built from the
        // same trust manager.
        try {
            extensions = new X509TrustManagerExtensions(trustManager);
        } catch (IllegalArgumentException ignored) {
            // the trust manager is not supported by X509TrustManagerExtensions
        }
        if (extensions != null) {
            extensionsCleaner = new ExtensionsCleaner(trustManager, extensions);
        }
        if (extensionsCleaner != null) {
            return extensionsCleaner;
        }
        return new TrustRootChainCleaner(buildTrustRootIndex(trustManager));
    }

    @Override
    public void configure(SSLSocket sslSocket, String inetSocketAddress, List protocols) throws IOException, NoSuchMethodException {
        Object obj;
        Iterator it = this.providers.iterator();
        while (true) {
            if (it.hasNext()) {
                obj = it.next();
                if (((SocketProvider) obj).matchesSocket(sslSocket)) {
                    break;
                }
            } else {
                obj = null;
                break;
            }
        }
        // With no matching provider the socket is left as it is and no exception is raised.
        SocketProvider socketProvider = (SocketProvider) obj;
        if (socketProvider != null) {
            socketProvider.configureTlsExtensions(sslSocket, inetSocketAddress, protocols);
        }
    }

    @Override
    public String getSelectedProtocol(SSLSocket sslSocket) throws NoSuchMethodException {
        Object obj;
        Iterator it = this.providers.iterator();
        while (true) {
            if (it.hasNext()) {
                obj = it.next();
                if (((SocketProvider) obj).matchesSocket(sslSocket)) {
                    break;
                }
            } else {
                obj = null;
                break;
            }
        }
        SocketProvider socketProvider = (SocketProvider) obj;
        if (socketProvider != null) {
            return socketProvider.getSelectedProtocol(sslSocket);
        }
        // Returns null when no provider matches the socket.
        return null;
    }

    @Override
    public boolean isCleartextTrafficPermitted(String hostname) {
        // Forces a NullPointerException for a null hostname before the platform
        // NetworkSecurityPolicy is asked.
        hostname.getClass();
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname);
    }
}
