/*
 * A growable queue of bytes kept in a circular list of BufferSegments, starting at head. Writes
 * append at the tail segment, reads consume from head, and a segment that empties goes back to
 * ChunkPool. size always equals the readable bytes across all segments. It is both the source and
 * the sink side of the byte layer: reads of a missing byte end in EOFException, which leaves
 * undeclared like the other IOExceptions of this layer.
 */
package unnamed;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public final class Buffer2 implements BufferedSource {
    public BufferSegment head;
    public long size;

    /** Returns a tail segment with room for at least minimumCapacity bytes, adding one if needed. */
    public BufferSegment writableSegment(int minimumCapacity) {
        if (head == null) {
            BufferSegment segment = ChunkPool.take();
            head = segment;
            segment.prev = segment;
            segment.next = segment;
            return segment;
        }
        BufferSegment tail = head.prev;
        if (tail.limit + minimumCapacity > BufferSegment.SIZE || tail.shared) {
            tail = tail.push(ChunkPool.take());
        }
        return tail;
    }

    // Gives the head segment back to the pool once all its bytes are read.
    private void releaseHeadIfEmpty() {
        BufferSegment segment = head;
        if (segment.pos == segment.limit) {
            head = segment.pop();
            ChunkPool.recycle(segment);
        }
    }

    public byte byteAt(long pos) {
        if (pos < 0 || pos >= size) {
            throw new ArrayIndexOutOfBoundsException("pos=" + pos + " size=" + size);
        }
        BufferSegment segment = head;
        while (pos >= segment.limit - segment.pos) {
            pos -= segment.limit - segment.pos;
            segment = segment.next;
        }
        return segment.data[(int) (segment.pos + pos)];
    }

    // Index of the first b at or after fromIndex, or -1.
    public long indexOf(byte b, long fromIndex) {
        long offset = 0;
        BufferSegment segment = head;
        while (segment != null && offset < size) {
            int count = segment.limit - segment.pos;
            if (fromIndex < offset + count) {
                for (int i = (int) Math.max(0, fromIndex - offset); i < count; i++) {
                    if (segment.data[segment.pos + i] == b) {
                        return offset + i;
                    }
                }
            }
            offset += count;
            segment = segment.next;
        }
        return -1L;
    }

    /** Copies byteCount bytes starting at offset into out, leaving this buffer unchanged. */
    public Buffer2 copyTo(Buffer2 out, long offset, long byteCount) {
        BufferSegment segment = head;
        while (byteCount > 0) {
            int count = segment.limit - segment.pos;
            if (offset >= count) {
                offset -= count;
            } else {
                int toCopy = (int) Math.min(count - offset, byteCount);
                out.write(segment.data, (int) (segment.pos + offset), toCopy);
                byteCount -= toCopy;
                offset = 0;
            }
            segment = segment.next;
        }
        return this;
    }

    // Reading

    @Override
    public Buffer2 buffer() {
        return this;
    }

    @Override
    public boolean request(long byteCount) {
        return size >= byteCount;
    }

    @Override
    public long read(Buffer2 sink, long byteCount) {
        if (size == 0) {
            return -1L;
        }
        long count = Math.min(byteCount, size);
        sink.write(this, count);
        return count;
    }

    public int read(byte[] sink, int offset, int byteCount) {
        BufferSegment segment = head;
        if (segment == null) {
            return -1;
        }
        int count = Math.min(byteCount, segment.limit - segment.pos);
        System.arraycopy(segment.data, segment.pos, sink, offset, count);
        segment.pos += count;
        size -= count;
        releaseHeadIfEmpty();
        return count;
    }

    @Override
    public int read(byte[] sink) {
        return read(sink, 0, sink.length);
    }

    @Override
    public int read(ByteBuffer sink) {
        BufferSegment segment = head;
        if (segment == null) {
            return -1;
        }
        int count = Math.min(sink.remaining(), segment.limit - segment.pos);
        sink.put(segment.data, segment.pos, count);
        segment.pos += count;
        size -= count;
        releaseHeadIfEmpty();
        return count;
    }

    @Override
    public byte readByte() {
        if (size == 0) {
            throw sneakyThrow(new EOFException());
        }
        BufferSegment segment = head;
        byte b = segment.data[segment.pos++];
        size--;
        releaseHeadIfEmpty();
        return b;
    }

    @Override
    public short readShort() {
        requireBytes(2);
        return (short) (((readByte() & 0xff) << 8) | (readByte() & 0xff));
    }

    @Override
    public int readInt() {
        requireBytes(4);
        return ((readByte() & 0xff) << 24) | ((readByte() & 0xff) << 16) | ((readByte() & 0xff) << 8) | (readByte() & 0xff);
    }

    @Override
    public long readLong() {
        requireBytes(8);
        return ((readInt() & 0xffffffffL) << 32) | (readInt() & 0xffffffffL);
    }

    private void requireBytes(long byteCount) {
        if (size < byteCount) {
            throw sneakyThrow(new EOFException());
        }
    }

    public byte[] readByteArray(long byteCount) {
        requireBytes(byteCount);
        byte[] result = new byte[(int) byteCount];
        int offset = 0;
        while (offset < result.length) {
            offset += read(result, offset, result.length - offset);
        }
        return result;
    }

    @Override
    public ByteString readByteString(long byteCount) {
        return new ByteString(readByteArray(byteCount));
    }

    public String readString(long byteCount, Charset charset) {
        return new String(readByteArray(byteCount), charset);
    }

    @Override
    public String readUtf8(long byteCount) {
        return readString(byteCount, TextEncodings.UTF_8);
    }

    /** Reads up to the next line feed, or the rest; null when the buffer is empty. */
    @Override
    public String readUtf8Line() {
        long newline = indexOf((byte) '\n', 0L);
        if (newline != -1L) {
            return BufferUtil.readLine(this, newline);
        }
        return size != 0 ? readUtf8(size) : null;
    }

    @Override
    public int select(ItemList options) {
        int index = BufferUtil.select(this, options, false);
        if (index == -1) {
            return -1;
        }
        skip(options.byteStrings[index].size());
        return index;
    }

    @Override
    public void skip(long byteCount) {
        while (byteCount > 0) {
            BufferSegment segment = head;
            if (segment == null) {
                throw sneakyThrow(new EOFException());
            }
            int count = (int) Math.min(byteCount, segment.limit - segment.pos);
            segment.pos += count;
            size -= count;
            byteCount -= count;
            releaseHeadIfEmpty();
        }
    }

    @Override
    public void discard(long byteCount) {
        skip(Math.min(byteCount, size));
    }

    @Override
    public SourceWrapper peek() {
        return new SourceWrapper(new PeekReader(this));
    }

    @Override
    public InputStream inputStream() {
        return new SourceInputStream(this, (byte) 0);
    }

    @Override
    public Timeout timeout() {
        return Timeout.NONE;
    }

    @Override
    public boolean isOpen() {
        return true;
    }

    @Override
    public void close() {
    }

    // Writing

    /** Moves byteCount bytes from the head of source to the end of this buffer. */
    public void write(Buffer2 source, long byteCount) {
        if (source == this) {
            throw new IllegalArgumentException("source == this");
        }
        if (byteCount < 0 || byteCount > source.size) {
            throw new ArrayIndexOutOfBoundsException("size=" + source.size + " byteCount=" + byteCount);
        }
        while (byteCount > 0) {
            BufferSegment segment = source.head;
            int count = segment.limit - segment.pos;
            if (byteCount >= count) {
                // A whole segment changes lists instead of being copied.
                source.head = segment.pop();
                if (head == null) {
                    head = segment;
                    segment.prev = segment;
                    segment.next = segment;
                } else {
                    head.prev.push(segment);
                }
                source.size -= count;
                size += count;
                byteCount -= count;
            } else {
                int toCopy = (int) byteCount;
                write(segment.data, segment.pos, toCopy);
                segment.pos += toCopy;
                source.size -= toCopy;
                byteCount = 0;
            }
        }
    }

    public Buffer2 write(byte[] source, int offset, int byteCount) {
        int end = offset + byteCount;
        while (offset < end) {
            BufferSegment tail = writableSegment(1);
            int toCopy = Math.min(end - offset, BufferSegment.SIZE - tail.limit);
            System.arraycopy(source, offset, tail.data, tail.limit, toCopy);
            offset += toCopy;
            tail.limit += toCopy;
            size += toCopy;
        }
        return this;
    }

    public Buffer2 writeBytes(byte[] source, int byteCount) {
        return write(source, 0, byteCount);
    }

    public Buffer2 write(ByteString byteString) {
        return write(byteString.data, 0, byteString.data.length);
    }

    public int write(ByteBuffer source) {
        int byteCount = source.remaining();
        int remaining = byteCount;
        while (remaining > 0) {
            BufferSegment tail = writableSegment(1);
            int toCopy = Math.min(remaining, BufferSegment.SIZE - tail.limit);
            source.get(tail.data, tail.limit, toCopy);
            remaining -= toCopy;
            tail.limit += toCopy;
            size += toCopy;
        }
        return byteCount;
    }

    public Buffer2 writeUtf8(String string) {
        byte[] bytes = string.getBytes(TextEncodings.UTF_8);
        return write(bytes, 0, bytes.length);
    }

    public Buffer2 writeByte(int b) {
        BufferSegment tail = writableSegment(1);
        tail.data[tail.limit++] = (byte) b;
        size++;
        return this;
    }

    public Buffer2 writeShort(int s) {
        return writeByte(s >>> 8).writeByte(s);
    }

    public Buffer2 writeInt(int i) {
        return writeByte(i >>> 24).writeByte(i >>> 16).writeByte(i >>> 8).writeByte(i);
    }

    public Buffer2 writeDecimal(long v) {
        return writeUtf8(Long.toString(v));
    }

    /** Writes v as lowercase hexadecimal, unsigned and without leading zeros. */
    public Buffer2 writeHex(long v) {
        return writeUtf8(Long.toHexString(v));
    }

    @Override
    public String toString() {
        return "[size=" + size + "]";
    }

    // Rethrows a checked throwable from a method that does not declare it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
