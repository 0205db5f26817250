/*
 * Collects writes in an in-memory Buffer2 and passes them on to a CacheEntry sink. Each write
 * method appends to the buffer and then calls emitCompleteSegments, which forwards everything
 * except a partly filled tail segment, so small writes are grouped before they reach the sink.
 * flush sends the remainder and flushes the sink, and close does the same before closing it. Once
 * closed is set, the write methods report "closed" through Logger2.error instead of buffering.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class BufferedOutputSink implements ByteSink {

    public final CacheEntry sink;
    public final Buffer2 buffer;
    /**
     * Set by close even when writing to or closing the sink failed, so a second close does
     * nothing.
     */
    public boolean closed;

    public BufferedOutputSink(CacheEntry sink) {
        sink.getClass();
        this.sink = sink;
        this.buffer = new Buffer2();
    }

    public final ByteSink emitCompleteSegments() {
        if (!this.closed) {
            Buffer2 buffer = this.buffer;
            long size = buffer.size;
            if (size == 0) {
                size = 0L;
            } else {
                BufferSegment head = buffer.head;
                head.getClass();
                // The tail segment is reached through the head's prev link.
                BufferSegment tail = head.prev;
                tail.getClass();
                // a partially filled tail segment is kept in the buffer
                if (tail.limit < 8192 && !tail.shared) {
                    // For example, a full 8192-byte head plus a tail holding 1808 bytes gives size
                    // 10000, of which 8192 are written and 1808 stay buffered. A shared tail is
                    // never held back.
                    size -= (long) (tail.limit - tail.pos);
                }
            }

            // Nothing is written when only the partial tail remains.
            if (size > 0L) {
                this.sink.write(this.buffer, size);
            }

            return this;
        } else {
            Logger2.error("closed");
            // Returns null if Logger2.error returns. The other write methods follow the same
            // pattern, except the ByteBuffer write, which returns 0.
            return null;
        }
    }

    @Override
    public Timeout timeout() {
        return this.sink.timeout();
    }

    @Override
    public void close() {
        try {
            CacheEntry sink = this.sink;
            if (!this.closed) {
                Throwable thrown;
                try {
                    Buffer2 buffer = this.buffer;
                    long byteCount = buffer.size;
                    if (byteCount > 0) {
                        // All remaining bytes, including a partial tail, are written before the
                        // sink is closed.
                        sink.write(buffer, byteCount);
                    }
                    thrown = null;
                } catch (Throwable writeError) {
                    thrown = writeError;
                }
                try {
                    // The sink is closed even if the final write failed. The write error takes
                    // precedence over a close error, and the kept error is rethrown only after
                    // closed is set.
                    sink.close();
                } catch (Throwable closeError) {
                    if (thrown == null) {
                        thrown = closeError;
                    }
                }
                this.closed = true;
                if (thrown != null) {
                    throw thrown;
                }
            }
        } catch (Throwable undeclared) {
            // Rethrows the original throwable, checked or not, through sneakyThrow without
            // wrapping it.
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public ByteSink writeDecimal(long v) {
        if (!this.closed) {
            this.buffer.writeDecimal(v);
            this.emitCompleteSegments();
            return this;
        } else {
            Logger2.error("closed");
            return null;
        }
    }

    @Override
    public void flush() {
        if (!this.closed) {
            Buffer2 buffer = this.buffer;
            long byteCount = buffer.size;
            CacheEntry sink = this.sink;
            if (byteCount > 0L) {
                // Unlike the write methods, flush also sends the partial tail, then flushes the
                // sink.
                sink.write(this.buffer, byteCount);
            }
            sink.flush();
        } else {
            Logger2.error("closed");
        }
    }

    @Override
    public boolean isOpen() {
        return !this.closed;
    }

    @Override
    public void write(Buffer2 source, long byteCount) {
        source.getClass();
        if (!this.closed) {
            this.buffer.write(source, byteCount);
            this.emitCompleteSegments();
        } else {
            Logger2.error("closed");
        }
    }

    @Override
    public String toString() {
        return "buffer(" + this.sink + ")";
    }

    @Override
    public ByteSink writeUtf8(String string) {
        string.getClass();
        if (!this.closed) {
            this.buffer.writeUtf8(string);
            this.emitCompleteSegments();
            return this;
        } else {
            Logger2.error("closed");
            return null;
        }
    }

    @Override
    public int write(ByteBuffer source) {
        source.getClass();
        if (!this.closed) {
            // Returns the count reported by the buffer's own ByteBuffer write.
            int result = this.buffer.write(source);
            this.emitCompleteSegments();
            return result;
        } else {
            Logger2.error("closed");
            return 0;
        }
    }

    @Override
    public ByteSink writeByte(int i) {
        if (!this.closed) {
            this.buffer.writeByte(i);
            this.emitCompleteSegments();
            return this;
        } else {
            Logger2.error("closed");
            return null;
        }
    }

    @Override
    public ByteSink writeInt(int i) {
        if (!this.closed) {
            this.buffer.writeInt(i);
            this.emitCompleteSegments();
            return this;
        } else {
            Logger2.error("closed");
            return null;
        }
    }

    @Override
    public ByteSink writeShort(int i) {
        if (!this.closed) {
            this.buffer.writeShort(i);
            this.emitCompleteSegments();
            return this;
        } else {
            Logger2.error("closed");
            return null;
        }
    }

    @Override
    public ByteSink writeHex(long v) {
        if (!this.closed) {
            this.buffer.writeHex(v);
            this.emitCompleteSegments();
            return this;
        } else {
            Logger2.error("closed");
            return null;
        }
    }

    @Override
    public ByteSink writeByteString(ByteString byteString) {
        byteString.getClass();
        if (!this.closed) {
            this.buffer.write(byteString);
            this.emitCompleteSegments();
            return this;
        } else {
            Logger2.error("closed");
            return null;
        }
    }

    @Override
    public ByteSink write(byte[] source) {
        if (!this.closed) {
            // Appends the whole array; a null array fails when its length is read.
            this.buffer.writeBytes(source, source.length);
            this.emitCompleteSegments();
            return this;
        } else {
            Logger2.error("closed");
            return null;
        }
    }

    // rethrows a checked throwable from a method that does not declare it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets any throwable leave a method that declares none; the return type
        // only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
