/*
 * Chooses the first connection spec in specs that is compatible with a socket, starting at
 * nextIndex, then narrows the socket's enabled cipher suites and TLS versions to that spec.
 * nextIndex moves past each chosen spec, so calling selectSpec again after a failed attempt tries
 * the next compatible spec, and retryAvailable tells the caller whether one remains. The caller
 * sets the fallback flag, and when it is true the applied configuration also advertises
 * TLS_FALLBACK_SCSV. When no spec from nextIndex onward fits, UnknownServiceException is thrown.
 */
package unnamed;

import java.net.UnknownServiceException;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLSocket;

public final class ProtocolSelector {
    /**
     * Candidate specs, tried in list order and never modified here.
     */
    public final List specs;
    public boolean fallback;
    /**
     * Index where the next search starts. It is set to one past the spec last selected, so
     * choosing index 1 sets it to 2.
     */
    public int nextIndex;
    /**
     * True when some spec after the selected one is also compatible with the same socket.
     */
    public boolean retryAvailable;

    public ProtocolSelector(List list) {
        this.specs = list;
    }

    public final ConnectionSpec selectSpec(SSLSocket socket) throws UnknownServiceException {
        ConnectionSpec spec;
        boolean hasMore;
        String[] cipherSuites;
        String[] protocols;
        int start = this.nextIndex;
        List list = this.specs;
        int size = list.size();
        int index = start;
        while (true) {
            if (index >= size) {
                spec = null;
                break;
            }
            spec = (ConnectionSpec) list.get(index);
            if (spec.isCompatible(socket)) {
                this.nextIndex = index + 1;
                break;
            }
            index++;
        }
        // The lookahead scan below leaves nextIndex alone and only decides retryAvailable.
        if (spec != null) {
            int next = this.nextIndex;
            int remainingSize = list.size();
            while (true) {
                if (next >= remainingSize) {
                    hasMore = false;
                    break;
                }
                if (((ConnectionSpec) list.get(next)).isCompatible(socket)) {
                    hasMore = true;
                    break;
                }
                next++;
            }
            this.retryAvailable = hasMore;
            boolean isFallback = this.fallback;
            String[] specVersions = spec.tlsVersionsAsString;
            String[] specSuites = spec.cipherSuitesAsString;
            // A null list means the spec puts no limit on suites, so the socket's enabled suites
            // are kept as they are.
            if (specSuites != null) {
                String[] enabledCipherSuites = socket.getEnabledCipherSuites();
                enabledCipherSuites.getClass();
                cipherSuites = TimeoutFactory.intersect(enabledCipherSuites, specSuites, CipherSuite.ORDER_BY_NAME);
            } else {
                cipherSuites = socket.getEnabledCipherSuites();
            }
            if (specVersions != null) {
                String[] enabledProtocols = socket.getEnabledProtocols();
                enabledProtocols.getClass();
                protocols = TimeoutFactory.intersect(enabledProtocols, specVersions, NaturalOrder.INSTANCE);
            } else {
                protocols = socket.getEnabledProtocols();
            }
            String[] supportedCipherSuites = socket.getSupportedCipherSuites();
            supportedCipherSuites.getClass();
            SuiteComparator comparator = CipherSuite.ORDER_BY_NAME;
            byte[] emptyBytes = TimeoutFactory.EMPTY_BYTE_ARRAY;
            int length = supportedCipherSuites.length;
            int fallbackIndex = 0;
            // Linear search of the supported suites for TLS_FALLBACK_SCSV using ORDER_BY_NAME.
            // fallbackIndex ends as -1 when the suite is absent.
            while (true) {
                if (fallbackIndex < length) {
                    if (comparator.compare(supportedCipherSuites[fallbackIndex], "TLS_FALLBACK_SCSV") == 0) {
                        break;
                    }
                    fallbackIndex++;
                } else {
                    fallbackIndex = -1;
                    break;
                }
            }
            // A fallback attempt advertises TLS_FALLBACK_SCSV when the socket supports it.
            if (isFallback && fallbackIndex != -1) {
                cipherSuites.getClass();
                String fallbackSuite = supportedCipherSuites[fallbackIndex];
                fallbackSuite.getClass();
                // The fallback suite is appended last, so three selected suites become an array of
                // four with it at index 3.
                String[] extended = Arrays.copyOf(cipherSuites, cipherSuites.length + 1);
                extended[extended.length - 1] = fallbackSuite;
                cipherSuites = extended;
            }
            ConnectionSpecBuilder builder = new ConnectionSpecBuilder(0);
            builder.tls = spec.tls;
            builder.cipherSuitesAsString = specSuites;
            builder.tlsVersionsAsString = specVersions;
            builder.supportsTlsExtensions = spec.supportsTlsExtensions;
            cipherSuites.getClass();
            // The builder gets copies, so the applied spec does not share arrays with the locals
            // above.
            builder.cipherSuites(Arrays.copyOf(cipherSuites, cipherSuites.length));
            protocols.getClass();
            builder.tlsVersions(Arrays.copyOf(protocols, protocols.length));
            ConnectionSpec applied = builder.build();
            // The socket is changed only for the lists the applied spec actually carries.
            if (applied.tlsVersions() != null) {
                socket.setEnabledProtocols(applied.tlsVersionsAsString);
            }
            if (applied.cipherSuites() != null) {
                socket.setEnabledCipherSuites(applied.cipherSuitesAsString);
            }
            // Returns the spec from the list, not the narrowed copy applied to the socket.
            return spec;
        }
        boolean isFallback = this.fallback;
        // No compatible spec was found. The message lists the fallback flag, every spec and the
        // socket's enabled protocols.
        String specsText = String.valueOf(list);
        String[] enabledProtocols = socket.getEnabledProtocols();
        enabledProtocols.getClass();
        String protocolsText = Arrays.toString(enabledProtocols);
        protocolsText.getClass();
        throw new UnknownServiceException("Unable to find acceptable protocols. isFallback=" + isFallback + ", modes=" + specsText + ", supported protocols=" + protocolsText);
    }
}
