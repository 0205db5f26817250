/*
 * Periodic ping task for an Http2Stream's connection. It closes the stream later with code 8.
 * Under the connection lock it sends a new ping only if all earlier pings were answered, then
 * queues the ping with a one-second pong deadline.
 */
package unnamed;

import java.net.SocketTimeoutException;

public final class PingTask extends TimeoutScope {
    public final Http2Stream owner;

    public PingTask(Http2Stream owner) {
        this.owner = owner;
    }

    @Override
    public final void timedOut() {
        owner.closeLater(8);
        ConnectionHolder con = owner.connection;
        synchronized (con) {
            // An unanswered earlier ping means no new ping is sent.
            if (con.pongsReceived < con.pingsSent) return;
            con.pingsSent++;
            con.pongDeadlineNs = System.nanoTime() + 1000000000L;
        }
        JobTag tag = con.writerQueue;
        tag.schedule(new CleanupTask(Strings.concat(new StringBuilder(), con.name, " ping"), con, (byte) 1), 0L);
    }

    public final void throwIfTimedOut() throws SocketTimeoutException {
        // Turns the exit() result into a SocketTimeoutException.
        if (exit()) throw new SocketTimeoutException("timeout");
    }
}
