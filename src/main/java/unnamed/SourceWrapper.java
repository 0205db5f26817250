/*
 * Buffers an upstream Source: each typed read first asks upstream for enough bytes in buffer, 8192
 * at a time, then takes them from buffer. A read that finds the stream ended too early fails with
 * EOFException, which leaves undeclared like the other IOExceptions of the byte layer. After close
 * the buffer is emptied and further reads fail.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class SourceWrapper implements BufferedSource {
    public final Source upstream;
    public final Buffer2 buffer;
    public boolean closed;

    public SourceWrapper(Source upstream) {
        this.upstream = upstream;
        this.buffer = new Buffer2();
    }

    @Override
    public Buffer2 buffer() {
        return buffer;
    }

    @Override
    public boolean request(long byteCount) {
        if (closed) {
            throw new IllegalStateException("closed");
        }
        while (buffer.size < byteCount) {
            if (upstream.read(buffer, 8192L) == -1L) {
                return false;
            }
        }
        return true;
    }

    private void require(long byteCount) {
        if (!request(byteCount)) {
            throw sneakyThrow(new EOFException());
        }
    }

    // Fills the buffer from upstream when it is empty; false at the end of the stream.
    private boolean fill() {
        if (closed) {
            throw new IllegalStateException("closed");
        }
        return buffer.size != 0 || upstream.read(buffer, 8192L) != -1L;
    }

    @Override
    public long read(Buffer2 sink, long byteCount) {
        if (byteCount < 0) {
            throw new IllegalArgumentException("byteCount < 0: " + byteCount);
        }
        if (!fill()) {
            return -1L;
        }
        return buffer.read(sink, Math.min(byteCount, buffer.size));
    }

    @Override
    public int read(byte[] sink) {
        return fill() ? buffer.read(sink, 0, sink.length) : -1;
    }

    @Override
    public int read(ByteBuffer sink) {
        return fill() ? buffer.read(sink) : -1;
    }

    @Override
    public byte readByte() {
        require(1L);
        return buffer.readByte();
    }

    @Override
    public short readShort() {
        require(2L);
        return buffer.readShort();
    }

    @Override
    public int readInt() {
        require(4L);
        return buffer.readInt();
    }

    @Override
    public long readLong() {
        require(8L);
        return buffer.readLong();
    }

    @Override
    public ByteString readByteString(long byteCount) {
        require(byteCount);
        return buffer.readByteString(byteCount);
    }

    @Override
    public String readUtf8(long byteCount) {
        require(byteCount);
        return buffer.readUtf8(byteCount);
    }

    /** Reads up to the next line feed, or what is left at the end of the stream; null when nothing is left. */
    @Override
    public String readUtf8Line() {
        long scanned = 0L;
        while (true) {
            long newline = buffer.indexOf((byte) '\n', scanned);
            if (newline != -1L) {
                return BufferUtil.readLine(buffer, newline);
            }
            scanned = buffer.size;
            if (upstream.read(buffer, 8192L) == -1L) {
                return buffer.size != 0 ? buffer.readUtf8(buffer.size) : null;
            }
        }
    }

    @Override
    public int select(ItemList options) {
        while (true) {
            int index = BufferUtil.select(buffer, options, true);
            if (index == -2) {
                // The buffered bytes are a prefix of some option: more input is needed.
                if (upstream.read(buffer, 8192L) == -1L) {
                    return -1;
                }
                continue;
            }
            if (index != -1) {
                buffer.skip(options.byteStrings[index].size());
            }
            return index;
        }
    }

    @Override
    public void skip(long byteCount) {
        while (byteCount > 0) {
            if (!fill()) {
                throw sneakyThrow(new EOFException());
            }
            long count = Math.min(byteCount, buffer.size);
            buffer.skip(count);
            byteCount -= count;
        }
    }

    /** Like skip, but stops quietly at the end of the stream. */
    @Override
    public void discard(long byteCount) {
        while (byteCount > 0 && fill()) {
            long count = Math.min(byteCount, buffer.size);
            buffer.skip(count);
            byteCount -= count;
        }
    }

    @Override
    public SourceWrapper peek() {
        return new SourceWrapper(new PeekReader(this));
    }

    @Override
    public InputStream inputStream() {
        return new SourceInputStream(this, (byte) 1);
    }

    @Override
    public Timeout timeout() {
        return upstream.timeout();
    }

    @Override
    public boolean isOpen() {
        return !closed;
    }

    @Override
    public void close() throws IOException {
        if (closed) {
            return;
        }
        closed = true;
        upstream.close();
        buffer.skip(buffer.size);
    }

    @Override
    public String toString() {
        return "buffer(" + upstream + ")";
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
