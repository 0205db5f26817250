/*
 * The TLS platform: how sockets get ALPN and session tickets, which protocol a handshake chose,
 * whether cleartext HTTP is allowed, and how certificate chains are cleaned. INSTANCE is the
 * Android platform on an Android runtime and this plain one elsewhere.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Method;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;

import okhttp3.internal.tls.CertificateChainCleaner;

public class ConnectionPoolFactory {
    public static final ConnectionPoolFactory INSTANCE = ByteCodec.isAndroid() ? new AndroidTlsPlatform() : new ConnectionPoolFactory();

    public CertificateChainCleaner buildCleaner(X509TrustManager trustManager) {
        return new TrustRootChainCleaner(buildTrustRootIndex(trustManager));
    }

    /**
     * Uses the trust manager's own issuer lookup when it has one (Android's
     * findTrustAnchorByIssuerAndSignature), else searches its accepted issuers.
     */
    public TrustRootLookup buildTrustRootIndex(X509TrustManager trustManager) {
        try {
            Method method = trustManager.getClass().getDeclaredMethod("findTrustAnchorByIssuerAndSignature", X509Certificate.class);
            method.setAccessible(true);
            return new CustomTrustRootIndex(trustManager, method);
        } catch (NoSuchMethodException | RuntimeException e) {
            CertificateIndex index = new CertificateIndex(trustManager.getAcceptedIssuers());
            return index::rewrite;
        }
    }

    public void configure(SSLSocket sslSocket, String hostname, List protocols) throws IOException, NoSuchMethodException {
    }

    public String getSelectedProtocol(SSLSocket sslSocket) throws NoSuchMethodException {
        return null;
    }

    public boolean isCleartextTrafficPermitted(String hostname) {
        return true;
    }
}
