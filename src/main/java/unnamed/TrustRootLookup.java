/*
 * Finds, among trusted certificates, the one that issued and signed a given certificate; the
 * served okhttp3 chain cleaner builds trust chains with it.
 */
package unnamed;

public interface TrustRootLookup extends okhttp3.internal.tls.TrustRootIndex {
}
