/*
 * Indexes certificates by subject name so the issuer of a given certificate can be found among
 * them. Candidates whose subject equals the certificate's issuer name are tried in insertion
 * order. The first whose public key verifies the signature is returned.
 */
package unnamed;

import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

public final class CertificateIndex implements CertificateRewriter {
    /**
     * Maps each subject X500Principal to a LinkedHashSet of certificates, so an equal certificate
     * supplied twice is kept once.
     */
    public final LinkedHashMap certsBySubject;

    public CertificateIndex(X509Certificate... certificates) {
        LinkedHashMap result = new LinkedHashMap();
        int length = certificates.length;
        int i = 0;
        while (i < length) {
            X509Certificate cert = certificates[i];
            X500Principal principal = cert.getSubjectX500Principal();
            Object certs = result.get(principal);
            if (certs == null) {
                certs = new LinkedHashSet();
                result.put(principal, certs);
            }
            ((Set) certs).add(cert);
            i++;
        }
        this.certsBySubject = result;
    }

    @Override
    public final X509Certificate rewrite(X509Certificate x509Certificate) {
        // An issuer name with no entry, or an index built from no certificates, yields null
        // without trying any key.
        Set issuers = (Set) certsBySubject.get(x509Certificate.getIssuerX500Principal());
        Iterator it = issuers != null ? issuers.iterator() : null;
        while (true) {
            if (it == null) {
                return null;
            }
            if (!it.hasNext()) {
                return null;
            }
            Object next = it.next();
            try {
                X509Certificate issuerCertificate = (X509Certificate) next;
                x509Certificate.verify(issuerCertificate.getPublicKey());
                // A matching name alone is not accepted; verify() must succeed with the
                // candidate's key, and a candidate that fails it is skipped.
                return issuerCertificate;
            } catch (Exception e) {
                // not signed by this candidate; try the next one
            }
        }
    }

    @Override
    public final boolean equals(Object obj) {
        return obj == this || (obj instanceof CertificateIndex && ((CertificateIndex) obj).certsBySubject.equals(certsBySubject));
    }

    @Override
    public final int hashCode() {
        return certsBySubject.hashCode();
    }
}
