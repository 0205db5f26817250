/*
 * Writes HTTP/2 frames (RFC 7540, section 4) onto its connection's sink: a 9-byte header with the
 * payload length in 24 bits, the type, the flags and the stream id, then the payload. Writes are
 * serialized on the writer.
 */
package unnamed;

import java.io.IOException;
import java.util.logging.Level;

public final class FrameWriter {
    public static final int TYPE_DATA = 0;
    public static final int TYPE_RST_STREAM = 3;
    public static final int TYPE_PING = 6;
    public static final int FLAG_END_STREAM = 1;
    public static final int FLAG_ACK = 1;

    public final ConnectionHolder connection;

    public FrameWriter(ConnectionHolder connection) {
        this.connection = connection;
    }

    public void frameHeader(int streamId, int length, int type, int flags) {
        if (Http2Frames.logger.isLoggable(Level.FINE)) {
            Http2Frames.logger.fine(FrameFormat.frameLog(false, streamId, length, type, flags));
        }
        ByteSink sink = connection.sink;
        sink.writeByte(length >>> 16);
        sink.writeByte(length >>> 8);
        sink.writeByte(length);
        sink.writeByte(type);
        sink.writeByte(flags);
        sink.writeInt(streamId & Integer.MAX_VALUE);
    }

    /** Sends a PING with the two 32-bit payload halves; ack answers a ping from the peer. */
    public synchronized void ping(int payload1, int payload2, boolean ack) {
        frameHeader(0, 8, TYPE_PING, ack ? FLAG_ACK : 0);
        connection.sink.writeInt(payload1);
        connection.sink.writeInt(payload2);
        connection.sink.flush();
    }

    public synchronized void sendResetStream(int streamId, int errorCode) throws IOException {
        frameHeader(streamId, 4, TYPE_RST_STREAM, 0);
        connection.sink.writeInt(errorCode);
        connection.sink.flush();
    }

    /** Sends byteCount bytes of source in one DATA frame; source may be null when byteCount is 0. */
    public synchronized void data(boolean outFinished, int streamId, Buffer2 source, int byteCount) {
        frameHeader(streamId, byteCount, TYPE_DATA, outFinished ? FLAG_END_STREAM : 0);
        if (byteCount > 0) {
            connection.sink.write(source, byteCount);
        }
    }

    public synchronized void flush() {
        connection.sink.flush();
    }
}
