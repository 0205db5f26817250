/*
 * Cleans a server's certificate chain by following issuers up to a trusted root found through a
 * TrustRootLookup; the served okhttp3 cleaner does the walk.
 */
package unnamed;

import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import okhttp3.internal.tls.BasicCertificateChainCleaner;
import okhttp3.internal.tls.CertificateChainCleaner;

public final class TrustRootChainCleaner extends CertificateChainCleaner {
    public final BasicCertificateChainCleaner delegate;

    public TrustRootChainCleaner(TrustRootLookup trustRoots) {
        this.delegate = new BasicCertificateChainCleaner(trustRoots);
    }

    @Override
    public List<Certificate> clean(List<? extends Certificate> chain, String hostname) throws SSLPeerUnverifiedException {
        return delegate.clean(chain, hostname);
    }
}
