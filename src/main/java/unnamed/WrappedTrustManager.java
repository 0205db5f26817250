/*
 * Trusts what the system trusts, and besides that what the bundled root certificates trust, so
 * servers with roots newer than an old device still connect. delegate holds the bundled roots'
 * manager, or null when they could not be loaded; a chain both refuse fails with the system's
 * reason.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class WrappedTrustManager implements X509TrustManager {
    public final X509TrustManager system;
    public final X509TrustManager delegate;

    public WrappedTrustManager(X509TrustManager delegate) {
        this.delegate = delegate;
        this.system = systemTrustManager();
    }

    public static X509TrustManager systemTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("no system trust manager", e);
        }
        throw new IllegalStateException("no system trust manager");
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        system.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        try {
            system.checkServerTrusted(chain, authType);
        } catch (CertificateException refused) {
            if (delegate == null) {
                throw refused;
            }
            try {
                delegate.checkServerTrusted(chain, authType);
            } catch (CertificateException alsoRefused) {
                throw refused;
            }
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        ArrayList issuers = new ArrayList(Arrays.asList(system.getAcceptedIssuers()));
        if (delegate != null) {
            issuers.addAll(Arrays.asList(delegate.getAcceptedIssuers()));
        }
        return (X509Certificate[]) issuers.toArray(new X509Certificate[0]);
    }
}
