/*
 * Shared SocketFactory whose every overload creates a SafeSocket. Overloads given a remote
 * address connect before returning, the two given a local address bind it first, and the
 * no-argument one returns an unconnected socket for the caller to connect. No connect timeout is
 * passed in any overload.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.SocketFactory;

public final class DefaultSocketFactory extends SocketFactory {
    public static final DefaultSocketFactory INSTANCE = new DefaultSocketFactory();

    @Override
    public final Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        Socket socket = new SafeSocket();
        // Binding has to come before connect, because connecting binds an unbound socket by
        // itself.
        socket.bind(new InetSocketAddress(localHost, localPort));
        socket.connect(new InetSocketAddress(host, port));
        return socket;
    }

    @Override
    public final Socket createSocket(String host, int port) throws IOException {
        Socket socket = new SafeSocket();
        socket.connect(new InetSocketAddress(host, port));
        return socket;
    }

    @Override
    public final Socket createSocket() {
        return new SafeSocket();
    }

    @Override
    public final Socket createSocket(InetAddress host, int port) throws IOException {
        Socket socket = new SafeSocket();
        socket.connect(new InetSocketAddress(host, port));
        return socket;
    }

    @Override
    public final Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        Socket socket = new SafeSocket();
        socket.bind(new InetSocketAddress(localAddress, localPort));
        socket.connect(new InetSocketAddress(address, port));
        return socket;
    }
}
