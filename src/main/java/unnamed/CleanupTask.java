/*
 * Runs one periodic maintenance job chosen by kind. Kind 0 writes pending frames and a possible
 * ping on a ConnectionHolder. Kind 1 pings through a holder's writer. Kind 2 evicts idle pooled
 * connections and computes a delay in nanoseconds. Any other kind runs a wrapped Task. Kinds 0, 1
 * and the default always return -1.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.util.Objects;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class CleanupTask extends unnamed.Job {
  public final byte kind;

  public final Object target;
  public CleanupTask(Object target, String taskName, byte kind) {
    super(taskName, true);

    this.kind = kind;
    this.target = target;
  }

  /**
   * This constructor differs from the first only in argument order.
   */
  public CleanupTask(String taskName, Object target, byte kind) {
    super(taskName, true);

    this.kind = kind;
    this.target = target;
  }

  @Override
  public final long runOnce() {
    byte kind = this.kind;
    switch(kind) {
      case 0: {
        ConnectionHolder c = (ConnectionHolder) target;
        // The started/closed checks and the failure flags are read and written under the
        // connection's lock.
        synchronized (c) {
          if (c.started && !c.closed) {
            try {
              // lets the checked catch below compile
              if (false) {
                throw (IOException) null;
              }
              c.writeFrames();
            } catch (IOException e) {
              c.writeFailed = true;
            }
            try {
              if (c.needsPing()) {
                c.writePing();
                c.pingCount = 0;
              }
            } catch (IOException e) {
              // A ping failure swaps in a discarding sink, so later writes on this connection go
              // nowhere.
              c.readFailed = true;
              DiscardingSink discardingSink = new DiscardingSink();
              c.sink = new BufferedOutputSink(discardingSink);
            }
          }
        }
        return -1L;
      }
      case 1: {
        ConnectionHolder holder = (ConnectionHolder) target;
        try {
          // lets the checked catch below compile
          if (false) {
            throw (IOException) null;
          }
          holder.writer.ping(2, 0, false);
        } catch (IOException e) {
          holder.close(2, 2, e);
        }
        return -1L;
      }
      case 2: {
        ConnectionPool c = (ConnectionPool) target;
        long now = System.nanoTime();

        // Starting at Long.MIN_VALUE makes the first idle connection found become the longest idle
        // one.
        long maxIdleDuration = Long.MIN_VALUE;
        ConnectionStats longestIdleConnection = null;
        int inUseConnectionCount = 0, idleConnectionCount = 0;

        for (ConnectionStats connection : (ConcurrentLinkedQueue<ConnectionStats>) c.connections) {
          synchronized (connection) {
            if (c.pruneAndGetIdleDuration(connection, now) > 0) {
              inUseConnectionCount++;
            } else {
              idleConnectionCount++;
              long idleDuration = now - connection.idleAtNanos;
              if (idleDuration > maxIdleDuration) {
                maxIdleDuration = idleDuration;
                longestIdleConnection = connection;
              }
            }
          }
        }
        long keepAliveDuration = c.keepAliveDuration;
        // The longest idle connection is evicted when it has idled at least keepAliveDuration or
        // when there are more idle connections than allowed.
        if (maxIdleDuration >= keepAliveDuration || idleConnectionCount > c.maxIdleConnections) {
          Objects.requireNonNull(longestIdleConnection);
          synchronized (longestIdleConnection) {
            if (!longestIdleConnection.allocations.isEmpty()) return 0L;
            // This re-checks under the lock that the connection is unchanged since the scan; if it
            // has changed, returning 0 asks for an immediate rescan.
            if (longestIdleConnection.idleAtNanos + maxIdleDuration != now) return 0L;
            longestIdleConnection.noNewExchanges = true;
            c.connections.remove(longestIdleConnection);
          }
          Socket socket = longestIdleConnection.socket;
          Objects.requireNonNull(socket);
          ByteArrays.closeQuietly(socket);
          if (c.connections.isEmpty()) c.taskQueue.trigger();

          return 0L;
        } else if (idleConnectionCount > 0) {
          // For example, a keepAlive of 300s and a longest idle time of 120s schedules the next
          // run in 180s.
          return keepAliveDuration - maxIdleDuration;
        } else if (inUseConnectionCount > 0) {
          return keepAliveDuration;
        } else {
          // With no connections at all it returns -1.
          return -1L;
        }
      }
      default:
        ((Task) this.target).run();
        return -1L;
    }
  }
}
