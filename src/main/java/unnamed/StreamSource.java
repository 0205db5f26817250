/*
 * Adapts byte input to the Source interface in one of two modes, chosen by kind. With kind 0 it
 * wraps another StreamSource in a TimeoutScope. Every read2 and close then runs between enter()
 * and exit(), and an expired scope becomes a timeout exception. Any other kind reads straight from
 * an InputStream into the tail segment of a Buffer2, checking a plain Timeout first. Checked
 * exceptions leave through sneakyThrow, because the overridden methods declare none.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class StreamSource implements Source {
    /**
     * 0 selects the timeout-wrapping mode; every other value selects the InputStream mode.
     */
    public final byte kind;
    /**
     * Holds the TimeoutScope when kind is 0, otherwise the InputStream that is read and closed.
     */
    public final Object handle;
    /**
     * Holds the wrapped StreamSource when kind is 0, otherwise the Timeout checked before each
     * read.
     */
    public final Object delegate;

    public StreamSource(Object handle, Object delegate, byte kind) {
        this.kind = kind;
        this.handle = handle;
        this.delegate = delegate;
    }

    @Override
    public final Timeout timeout() {
        switch (kind) {
            case 0: return (TimeoutScope) handle;
        }
        return (Timeout) delegate;
    }

    @Override
    public final void close() {
        try {
            switch (kind) {
                case 0: {
                    TimeoutScope asyncTimeout = (TimeoutScope) handle;
                    StreamSource source = (StreamSource) delegate;
                    // Every enter() must be matched by exit(); a true result from exit() means the
                    // scope expired while the delegate was working.
                    asyncTimeout.enter();
                    try {
                        try {
                            // close() declares no checked exceptions; this lets the IOException handler compile
                            if (false) {
                                throw (IOException) null;
                            }
                            source.close();
                        } catch (IOException e) {
                            // An I/O failure inside an expired scope is reported as a timeout,
                            // with the original exception as its cause; otherwise the failure
                            // propagates unchanged.
                            throw asyncTimeout.exit() ? asyncTimeout.newTimeoutException(e) : e;
                        }
                    } catch (Throwable e) {
                        asyncTimeout.exit();
                        throw e;
                    }
                    // A call that finished normally still fails if the scope expired in the
                    // meantime.
                    if (asyncTimeout.exit()) throw asyncTimeout.newTimeoutException(null);
                    return;
                }
            }
            ((InputStream) handle).close();
        } catch (Throwable e) {
            // sneakyThrow is declared to return an exception so the call can sit behind throw; it
            // never actually returns.
            throw sneakyThrow(e);
        }
    }

    @Override
    public final String toString() {
        switch (kind) {
            case 0: return "AsyncTimeout.source(" + ((StreamSource) delegate) + ")";
        }
        return "source(" + ((InputStream) handle) + ")";
    }

    @Override
    public final long read(Buffer2 sink, long byteCount) {
        try {
            // A null sink fails here with NullPointerException, before any mode-specific work.
            sink.getClass();
            switch (kind) {
                case 0: {
                    TimeoutScope asyncTimeout = (TimeoutScope) handle;
                    StreamSource source = (StreamSource) delegate;
                    asyncTimeout.enter();
                    long result;
                    try {
                        try {
                            // read() declares no checked exceptions; this lets the IOException handler compile
                            if (false) {
                                throw (IOException) null;
                            }
                            result = source.read(sink, byteCount);
                        } catch (IOException e) {
                            throw asyncTimeout.exit() ? asyncTimeout.newTimeoutException(e) : e;
                        }
                    } catch (Throwable e) {
                        asyncTimeout.exit();
                        throw e;
                    }
                    if (asyncTimeout.exit()) throw asyncTimeout.newTimeoutException(null);
                    return result;
                }
            }
            Buffer2 out = sink;
            // A zero request returns 0 without touching the stream or the buffer.
            if (byteCount == 0L) {
                return 0L;
            } else if (byteCount < 0L) {
                Logger2.fail(Strings.concat(byteCount, "byteCount < 0: "));
                return 0L;
            } else {
                try {
                    ((Timeout) this.delegate).throwIfReached();
                    BufferSegment tail = out.writableSegment(1);
                    // At most the free space of one 8192-byte segment is requested. With
                    // tail.limit 8000 and byteCount 1000, only 192 bytes are asked for, so one
                    // call may return fewer bytes than requested.
                    int maxToCopy = (int)Math.min(byteCount, 8192L - tail.limit);
                    int bytesRead = ((InputStream) this.handle).read(tail.data, tail.limit, maxToCopy);
                    if (bytesRead == -1) {
                        // A segment that writableSegment supplied but that stayed empty is popped
                        // and recycled, so end of stream leaves no empty segment in the buffer.
                        if (tail.pos == tail.limit) {
                            out.head = tail.pop();
                            ChunkPool.recycle(tail);
                        }
                        return -1L;
                    } else {
                        // The segment limit and the buffer size advance together, which keeps size
                        // equal to the readable bytes.
                        tail.limit += bytesRead;
                        out.size += (long)bytesRead;
                        return (long)bytesRead;
                    }
                } catch (AssertionError e) {
                    // Only an AssertionError that has a cause and a message containing
                    // "getsockname failed" is turned into an IOException; every other
                    // AssertionError is rethrown unchanged.
                    if (e.getCause() != null) {
                        String message = e.getMessage();
                        if (message != null ? StringUtils.contains(message, "getsockname failed", false) : false) {
                            throw new IOException(e);
                        }
                    }
                    throw e;
                }
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows checked exceptions that the overridden methods do not declare.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
