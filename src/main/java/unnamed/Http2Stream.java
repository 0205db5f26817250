/*
 * One stream of an HTTP/2 connection, from the sending side: its id, the DATA frame sink that
 * writes its body, how many bytes it has sent and may send (writeLimit, the peer's window), and
 * the error code it was reset with, 0 while it is not. Its monitor guards those counters, and
 * writers blocked on the window wait on it.
 */
package unnamed;

import java.io.IOException;

public final class Http2Stream {
    public final int id;
    public final ConnectionHolder connection;
    public final PingTask writeTimeout;
    public final DataFrameSink sink;
    public long bytesWritten;
    public long writeLimit;
    public int errorCode;

    public Http2Stream(int id, ConnectionHolder connection, boolean outFinished, long writeLimit) {
        this.id = id;
        this.connection = connection;
        this.writeLimit = writeLimit;
        this.writeTimeout = new PingTask(this);
        this.sink = new DataFrameSink(this, outFinished);
    }

    /** Throws when no more body may be sent: the sink is closed or finished, or the stream was reset. */
    public void checkWritable() {
        if (sink.closed) {
            throw sneakyThrow(new IOException("stream closed"));
        }
        if (sink.finished) {
            throw sneakyThrow(new IOException("stream finished"));
        }
        if (errorCode != 0) {
            throw sneakyThrow(new IOException("stream was reset: " + errorCode));
        }
    }

    /** Once the body is sent the stream has nothing left to do on this side. */
    public void onSinkClosed() {
        synchronized (connection) {
            connection.streams.remove(id);
        }
    }

    /** Resets the stream with errorCode and tells the peer; a stream already reset is left as it is. */
    public void close(int errorCode, IOException cause) {
        synchronized (this) {
            if (this.errorCode != 0) {
                return;
            }
            this.errorCode = errorCode;
            notifyAll();
        }
        synchronized (connection) {
            connection.streams.remove(id);
        }
        try {
            connection.writer.sendResetStream(id, errorCode);
        } catch (IOException e) {
            // The stream is already closed on this side; a reset that cannot be written is dropped.
        }
    }

    /** Like close, but the reset frame is sent from the connection's writer queue. */
    public void closeLater(int errorCode) {
        synchronized (this) {
            if (this.errorCode != 0) {
                return;
            }
            this.errorCode = errorCode;
            notifyAll();
        }
        synchronized (connection) {
            connection.streams.remove(id);
        }
        connection.writerQueue.schedule(new Job(connection.name + "[" + id + "] writeSynReset", true) {
            @Override
            public long runOnce() {
                try {
                    connection.writer.sendResetStream(id, errorCode);
                } catch (IOException e) {
                    // As in close: the reset is dropped.
                }
                return -1L;
            }
        }, 0L);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
