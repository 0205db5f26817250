/*
 * Keeps connections open for reuse and closes the idle ones: at most maxIdleConnections idle, each
 * for at most keepAliveDuration nanoseconds. CleanupTask does the eviction on taskQueue.
 */
package unnamed;

import java.lang.ref.Reference;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

public final class ConnectionPool {
    public final int maxIdleConnections;
    public final long keepAliveDuration;
    public final ConcurrentLinkedQueue connections = new ConcurrentLinkedQueue();
    public final JobTag taskQueue = new JobTag("ConnectionPool");

    public ConnectionPool(int maxIdleConnections, long keepAliveDuration, TimeUnit unit) {
        this.maxIdleConnections = maxIdleConnections;
        this.keepAliveDuration = unit.toNanos(keepAliveDuration);
    }

    /**
     * Drops the references of calls that were collected without being released and returns how
     * many calls still use the connection. A connection left without calls counts as idle for
     * keepAliveDuration already, so it goes at the next cleanup.
     */
    public int pruneAndGetIdleDuration(ConnectionStats connection, long now) {
        Iterator references = connection.allocations.iterator();
        while (references.hasNext()) {
            if (((Reference) references.next()).get() == null) {
                references.remove();
                connection.noNewExchanges = true;
                if (connection.allocations.isEmpty()) {
                    connection.idleAtNanos = now - keepAliveDuration;
                }
            }
        }
        return connection.allocations.size();
    }
}
