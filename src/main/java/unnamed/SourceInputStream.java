/*
 * Exposes a byte source as an InputStream. Kind 0 reads straight from a Buffer2, and close does
 * nothing. Any other kind reads through a SourceWrapper: it refills the wrapper's buffer from
 * upstream in 8192-byte requests when the buffer is empty, and it raises an error once the wrapper
 * is closed.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class SourceInputStream extends InputStream {
    public final byte kind;
    public final BufferedSource source;

    public SourceInputStream(BufferedSource source, byte b) {
        super();
        this.kind = b;
        this.source = source;
    }

    private final void noOp() {}

    @Override
    public final int available() {
        switch (this.kind) {
            case 0:
                // Sizes above Integer.MAX_VALUE are capped so the long size fits the int return.
                return (int) Math.min(((Buffer2) this.source).size, 2147483647L);
            default:
                SourceWrapper sourceWrapper = (SourceWrapper) this.source;
                if (!sourceWrapper.closed) {
                    return (int) Math.min(sourceWrapper.buffer.size, 2147483647L);
                }
                Diagnostics.throwIo("closed");
                return 0;
        }
    }

    @Override
    public final void close() throws IOException {
        switch (this.kind) {
            case 0:
                // Closing a plain buffer view leaves the buffer open and readable.
                return;
            default:
                ((SourceWrapper) this.source).close();
                return;
        }
    }

    @Override
    public final int read() {
        switch (this.kind) {
            case 0:
                Buffer2 buffer2 = (Buffer2) this.source;
                // & 255 maps the byte to 0..255, so only an empty buffer returns -1. For example,
                // byte 0xFF reads as 255.
                return buffer2.size > 0 ? buffer2.readByte() & 255 : -1;
            default:
                SourceWrapper sourceWrapper = (SourceWrapper) this.source;
                Buffer2 buffer = sourceWrapper.buffer;
                if (!sourceWrapper.closed) {
                    // Upstream is read only when the local buffer is empty. -1 from upstream means
                    // end of stream.
                    return (buffer.size != 0 || sourceWrapper.upstream.read(buffer, 8192L) != -1) ? buffer.readByte() & 255 : -1;
                }
                Diagnostics.throwIo("closed");
                return 0;
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0:
                return this.source + ".inputStream()";
            default:
                return this.source + ".inputStream()";
        }
    }

    @Override
    public final int read(byte[] bArr, int i, int i2) {
        switch (this.kind) {
            case 0:
                bArr.getClass();
                return ((Buffer2) this.source).read(bArr, i, i2);
            default:
                bArr.getClass();
                SourceWrapper sourceWrapper = (SourceWrapper) this.source;
                Buffer2 buffer = sourceWrapper.buffer;
                if (!sourceWrapper.closed) {
                    // Offsets are checked against the array length before any upstream read is
                    // tried.
                    DimensionUtils.checkBounds(bArr.length, i, i2);
                    return (buffer.size == 0 && sourceWrapper.upstream.read(buffer, 8192L) == -1) ? -1 : buffer.read(bArr, i, i2);
                }
                Diagnostics.throwIo("closed");
                return 0;
        }
    }
}
