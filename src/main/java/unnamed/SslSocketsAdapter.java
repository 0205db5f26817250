/*
 * Socket provider built on the platform SSLSockets API, which exists from API level 29. It
 * recognises supported sockets, turns on session tickets, sets the ALPN protocol list, and reads
 * back the negotiated protocol.
 */
package unnamed;

import android.net.ssl.SSLSockets;
import android.os.Build;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

public final class SslSocketsAdapter implements SocketProvider {
    @Override
    public final boolean matchesSocket(SSLSocket socket) {
        return SSLSockets.isSupportedSocket(socket);
    }

    @Override
    public final String getSelectedProtocol(SSLSocket socket) {
        String applicationProtocol = socket.getApplicationProtocol();
        // A null or empty protocol both mean nothing was negotiated, and both are reported as
        // null.
        return (applicationProtocol == null || applicationProtocol.equals("")) ? null : applicationProtocol;
    }

    @Override
    public final boolean isSupported() {
        ConnectionPoolFactory connectionPoolFactory = ConnectionPoolFactory.INSTANCE;
        return ByteCodec.isAndroid() && Build.VERSION.SDK_INT >= 29;
    }

    @Override
    public final void configureTlsExtensions(SSLSocket socket, String hostname, List protocols) throws IOException {
        try {
            SSLSockets.setUseSessionTickets(socket, true);
            SSLParameters params = socket.getSSLParameters();
            ConnectionPoolFactory connectionPoolFactory = ConnectionPoolFactory.INSTANCE;
            // Protocols are converted to ALPN names by ByteCodec. The modified parameters take
            // effect only once they are written back with setSSLParameters.
            params.setApplicationProtocols((String[]) ByteCodec.alpnProtocolNames(protocols).toArray(new String[0]));
            socket.setSSLParameters(params);
        } catch (IllegalArgumentException e) {
            throw new IOException("Android internal error", e);
        }
    }
}
