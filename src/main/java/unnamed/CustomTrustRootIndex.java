/*
 * Finds the trusted certificate that issued a given certificate by calling a reflected method on
 * an X509TrustManager, which yields a TrustAnchor. The trust manager and method are fixed at
 * construction and together define equality and the hash code, so two indexes over the same
 * manager and method are interchangeable.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

public final class CustomTrustRootIndex implements TrustRootLookup {
   public final X509TrustManager trustManager;
   public final Method findByIssuerAndSignatureMethod;

   public CustomTrustRootIndex(X509TrustManager trustManager, Method findByIssuerAndSignatureMethod) {
      this.trustManager = trustManager;
      this.findByIssuerAndSignatureMethod = findByIssuerAndSignatureMethod;
   }

   @Override
   public X509Certificate findByIssuerAndSignature(X509Certificate cert) {
      try {
         // An exception thrown inside the reflected method arrives as InvocationTargetException
         // and is read as no issuer found, returning null. An IllegalAccessException becomes an
         // AssertionError, and a null anchor makes getClass throw NullPointerException.
         Object anchor = this.findByIssuerAndSignatureMethod.invoke(this.trustManager, cert);
         anchor.getClass();
         return ((TrustAnchor)anchor).getTrustedCert();
      } catch (IllegalAccessException e) {
         throw new AssertionError("unable to get issues and signature", e);
      } catch (InvocationTargetException e) {
         return null;
      }
   }

   @Override
   public boolean equals(Object other) {
      boolean result = true;
      if (this == other) {
         return true;
      } else if (!(other instanceof CustomTrustRootIndex)) {
         return false;
      } else {
         CustomTrustRootIndex that = (CustomTrustRootIndex)other;
         if (!this.trustManager.equals(that.trustManager) || !this.findByIssuerAndSignatureMethod.equals(that.findByIssuerAndSignatureMethod)) {
            result = false;
         }

         return result;
      }
   }

   @Override
   public int hashCode() {
      return 31 * this.trustManager.hashCode() + this.findByIssuerAndSignatureMethod.hashCode();
   }

   @Override
   public String toString() {
      return "CustomTrustRootIndex(trustManager=" + this.trustManager + ", findByIssuerAndSignatureMethod=" + this.findByIssuerAndSignatureMethod + ")";
   }
}
