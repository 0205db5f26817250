/*
 * A sink that writes the bytes it is given to an OutputStream (kind 1: a file of the disk cache),
 * checking its timeout before each chunk.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;

public final class FileSink implements CacheEntry {
    public final OutputStream out;
    public final Timeout timeout;
    public final byte kind;

    public FileSink(OutputStream out, Timeout timeout, byte kind) {
        this.out = out;
        this.timeout = timeout;
        this.kind = kind;
    }

    @Override
    public void write(Buffer2 source, long byteCount) {
        byte[] chunk = new byte[8192];
        try {
            while (byteCount > 0) {
                timeout.throwIfReached();
                int read = source.read(chunk, 0, (int) Math.min(byteCount, chunk.length));
                if (read <= 0) {
                    throw new IOException("source exhausted");
                }
                out.write(chunk, 0, read);
                byteCount -= read;
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public void flush() {
        try {
            out.flush();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public Timeout timeout() {
        return timeout;
    }

    @Override
    public void close() throws IOException {
        out.close();
    }

    @Override
    public String toString() {
        return "sink(" + out + ")";
    }
}
