/*
 * One pooled connection as the pool and its exchanges track it: its socket and route, the calls
 * using it (weak references, so a leaked call does not hold it), when it went idle, whether it
 * may take new exchanges, and its failure counters. Its monitor guards these fields.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class ConnectionStats {
    /** Routes that failed to connect, most recent last; shared by every connection. */
    public static final LinkedHashMap failedRoutes = new LinkedHashMap();

    public final Socket socket;
    public final Object address;
    public final ArrayList allocations = new ArrayList();
    public long idleAtNanos = Long.MAX_VALUE;
    public boolean noNewExchanges;
    public boolean failed;
    public int failureCount;
    public int fallbacks;
    public int retries;
    /** The HTTP/2 connection on this socket, or null for HTTP/1. */
    public ConnectionHolder activeStream;

    public ConnectionStats(Socket socket, Object address) {
        this.socket = socket;
        this.address = address;
    }

    /** Remembers that address could not be reached, so later connections may try other routes first. */
    public static void recordFailure(Object client, Object address, IOException failure) {
        synchronized (failedRoutes) {
            failedRoutes.remove(address);
            failedRoutes.put(address, failure);
        }
    }
}
