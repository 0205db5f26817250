/*
 * One HTTP/2 connection as its streams and jobs see it: its name, the sink frames go out on and
 * the writer that frames them, the open streams by id, ping bookkeeping, and the queue that runs
 * its writes and pings. State is read and changed while holding the connection's lock.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public final class ConnectionHolder {
    /** Largest DATA payload sent in one frame, the protocol's default SETTINGS_MAX_FRAME_SIZE. */
    public static final int MAX_FRAME_SIZE = 16384;

    public final String name;
    public ByteSink sink;
    public final FrameWriter writer;
    public final BaseSink store;
    public final HashMap streams = new HashMap();
    public final JobTag writerQueue;
    public boolean started;
    public boolean closed;
    public boolean writeFailed;
    public boolean readFailed;
    public int pingCount;
    public long pingsSent;
    public long pongsReceived;
    public long pongDeadlineNs;

    public ConnectionHolder(String name, ByteSink sink, BaseSink listener) {
        this.name = name;
        this.sink = sink;
        this.store = listener;
        this.writer = new FrameWriter(this);
        this.writerQueue = new JobTag(name + " writer");
    }

    /** Sends byteCount bytes of buffer on a stream, split into frames of at most MAX_FRAME_SIZE. */
    public void writeData(int streamId, boolean outFinished, Buffer2 buffer, long byteCount) {
        if (byteCount == 0L) {
            writer.data(outFinished, streamId, buffer, 0);
            return;
        }
        while (byteCount > 0L) {
            int toWrite = (int) Math.min(byteCount, MAX_FRAME_SIZE);
            byteCount -= toWrite;
            writer.data(outFinished && byteCount == 0L, streamId, buffer, toWrite);
        }
    }

    public void flush() {
        writer.flush();
    }

    /** Pushes the frames written so far out to the peer. */
    public void writeFrames() {
        writer.flush();
    }

    public boolean needsPing() {
        return pingCount > 0;
    }

    public void writePing() throws IOException {
        pingsSent++;
        writer.ping(1, 0, false);
    }

    /** Resets every open stream with streamCode, then closes the sink. */
    public void close(int connectionCode, int streamCode, IOException cause) {
        ArrayList open;
        synchronized (this) {
            if (closed) {
                return;
            }
            closed = true;
            open = new ArrayList(streams.values());
            streams.clear();
        }
        for (Object stream : open) {
            ((Http2Stream) stream).close(streamCode, cause);
        }
        writerQueue.trigger();
        ByteArrays.closeQuietly(sink);
    }
}
