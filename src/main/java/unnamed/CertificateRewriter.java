/*
 * Declares a single operation that takes an X509Certificate and returns the certificate to use
 * instead.
 */
package unnamed;

import java.security.cert.X509Certificate;

/**
 * Maps a certificate to another certificate.
 */
public interface CertificateRewriter {

    X509Certificate rewrite(X509Certificate original);
}
