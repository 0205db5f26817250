/*
 * SocketProvider for BouncyCastle JSSE sockets. It reports availability from BouncyCastleCheck and
 * reads the negotiated ALPN protocol through the BCSSLSocket API. configureTlsExtensions writes
 * protocols only when matchesSocket accepts the socket.
 */
package unnamed;

import java.util.List;

import javax.net.ssl.SSLSocket;

import org.bouncycastle.jsse.BCSSLParameters;
import org.bouncycastle.jsse.BCSSLSocket;

public final class AlpnSslSelector implements SocketProvider {
    /**
     * The shared INSTANCE is an AdapterFactory, not an AlpnSslSelector.
     */
    public static final AdapterFactory INSTANCE = new AdapterFactory();

    @Override // unnamed.SocketProvider
    public final boolean isSupported() {
        return BouncyCastleCheck.isSupported;
    }

    @Override // unnamed.SocketProvider
    public final boolean matchesSocket(SSLSocket socket) {
        return false;
    }

    @Override // unnamed.SocketProvider
    public final String getSelectedProtocol(SSLSocket socket) {
        // The cast throws ClassCastException for any socket that is not a BCSSLSocket.
        String applicationProtocol = ((BCSSLSocket) socket).getApplicationProtocol();
        // Both null and the empty string mean no protocol was negotiated, and callers see null for
        // both.
        if (applicationProtocol == null || applicationProtocol.equals("")) {
            return null;
        }
        return applicationProtocol;
    }

    @Override // unnamed.SocketProvider
    public final void configureTlsExtensions(SSLSocket socket, String str, List list) {
        if (matchesSocket(socket)) {
            BCSSLSocket bcSocket = (BCSSLSocket) socket;
            // The parameters are read, changed and then written back with setParameters, so the
            // new protocol list takes effect on the socket.
            BCSSLParameters parameters = bcSocket.getParameters();
            parameters.setApplicationProtocols((String[]) ByteCodec.alpnProtocolNames(list).toArray(new String[0]));
            bcSocket.setParameters(parameters);
        }
    }
}
