/*
 * Supplies a payload that is split across one frame and the continuation frames after it, as a
 * single stream of bytes. Each read copies bytes from the current frame until its length is used
 * up. Then it skips that frame's padding, reads the next 9-byte frame header, and checks that it
 * is a continuation (type 9) on the same stream id. The stream ends when a header with flag 4 has
 * been used up. All frame state lives in the public fields, which callers are expected to set
 * before reading.
 */
package unnamed;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class ContinuationSource implements Source {
    public final BufferedSource source;
    public int length;
    public int flags;
    public int streamId;
    public int paddingLength;
    /**
     * Payload bytes left in the current frame; zero makes the next read fetch a new header.
     */
    public int bytesLeft;

    public ContinuationSource(BufferedSource bufferedSource) {
        this.source = bufferedSource;
    }

    @Override
    public final void close() {
    }

    @Override
    public final Timeout timeout() {
        return this.source.timeout();
    }

    // When the current frame is used up, the next frame header is read; it must be a continuation (type 9) of the same stream.
    @Override
    public final long read(Buffer2 sink, long byteCount) {
        while (true) {
            try {
                sink.getClass();
                if (this.bytesLeft == 0) {
                    // The padding belongs to the frame just finished, so it must be skipped before
                    // reading the next header.
                    this.source.skip(this.paddingLength);
                    this.paddingLength = 0;
                    // Flag 4 on the last header read marks the final frame, so no more headers are
                    // read.
                    if ((this.flags & 4) != 0) {
                        return -1L;
                    }
                    int previousStreamId = this.streamId;
                    // The 24-bit length sets both the frame length and the bytes left.
                    this.length = this.bytesLeft = ByteArrays.readMedium(this.source);
                    int type = this.source.readByte() & 255;
                    this.flags = this.source.readByte() & 255;
                    Logger logger = Http2Frames.logger;
                    if (logger.isLoggable(Level.FINE)) {
                        ByteString preface = FrameFormat.CONNECTION_PREFACE;
                        logger.fine(FrameFormat.frameLog(true, this.streamId, this.length, type, this.flags));
                    }
                    // The top bit of the stream id is reserved, so it is masked off before the
                    // compare.
                    int id = this.source.readInt() & Integer.MAX_VALUE;
                    this.streamId = id;
                    if (type != 9) {
                        throw new IOException(type + " != TYPE_CONTINUATION");
                    }
                    if (id != previousStreamId) {
                        Diagnostics.throwIo("TYPE_CONTINUATION streamId changed");
                        return 0L;
                    }
                } else {
                    // Never reads past the current frame, so the next frame's header is never
                    // handed out as payload.
                    long read = this.source.read(sink, Math.min(byteCount, this.bytesLeft));
                    if (read == -1) {
                        return -1L;
                    }
                    this.bytesLeft -= (int) read;
                    return read;
                }
            } catch (Throwable th) {
                // Any checked exception raised here is rethrown as it is, without being wrapped.
                throw rethrow(th);
            }
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
