/*
 * Reads a DataSource as an InputStream: open opens it for spec (read does so on first use), close
 * closes it once.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class DataSourceStream extends InputStream {
    public final DataSource source;
    public final DataSpec spec;
    private final byte[] single = new byte[1];
    private boolean opened;
    private boolean closed;

    public DataSourceStream(DataSource source, DataSpec spec) {
        this.source = source;
        this.spec = spec;
    }

    public void open() throws IOException {
        if (!opened) {
            source.open(spec);
            opened = true;
        }
    }

    @Override
    public int read() throws IOException {
        int length = read(single, 0, 1);
        return length == -1 ? -1 : single[0] & 0xff;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (closed) {
            throw new IOException("closed");
        }
        open();
        int read = source.read(buffer, offset, length);
        return read == -1 ? -1 : read;
    }

    @Override
    public void close() throws IOException {
        if (!closed) {
            source.close();
            closed = true;
        }
    }
}
