/*
 * Job that skips byteCount bytes of a stream's data in source, sends a reset frame with code 9 for
 * streamId, then removes the stream from the connection's map while holding the connection's lock.
 */
package unnamed;

import java.io.IOException;

public final class DiscardDataTask extends Job {

    public final ConnectionHolder connection;
    public final int streamId;
    public final Buffer2 source;
    public final int byteCount;

    public DiscardDataTask(String name, ConnectionHolder connection, int streamId, Buffer2 source, int byteCount, boolean z) {
        super(name, true);
        this.connection = connection;
        this.streamId = streamId;
        this.source = source;
        this.byteCount = byteCount;
    }

    @Override
    public final long runOnce() {
        // An IOException from any step is swallowed and the later steps are skipped; runOnce
        // returns -1 either way.
        try {
            this.connection.store.getClass();
            Buffer2 buffer2 = this.source;
            int i = this.byteCount;
            buffer2.skip(i);
            this.connection.writer.sendResetStream(this.streamId, 9);
            synchronized (this.connection) {
                this.connection.streams.remove(this.streamId);
            }
        } catch (IOException e) {
        }
        return -1;
    }
}
