/*
 * Builds a ConnectionSpec. A non-zero flag starts it as TLS.
 */
package unnamed;

public final class ConnectionSpecBuilder {
    public boolean tls;
    public boolean supportsTlsExtensions;
    public String[] cipherSuitesAsString;
    public String[] tlsVersionsAsString;

    public ConnectionSpecBuilder(int flags) {
        this.tls = flags != 0;
    }

    public ConnectionSpecBuilder cipherSuites(String[] cipherSuites) {
        if (cipherSuites.length == 0) {
            throw new IllegalArgumentException("At least one cipher suite is required");
        }
        this.cipherSuitesAsString = cipherSuites.clone();
        return this;
    }

    public ConnectionSpecBuilder tlsVersions(String[] tlsVersions) {
        if (tlsVersions.length == 0) {
            throw new IllegalArgumentException("At least one TLS version is required");
        }
        this.tlsVersionsAsString = tlsVersions.clone();
        return this;
    }

    public ConnectionSpec build() {
        return new ConnectionSpec(this);
    }
}
