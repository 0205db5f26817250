/*
 * An output stream that drops every byte written to it (Guava's ByteStreams.nullOutputStream).
 */
package unnamed;

import java.io.OutputStream;

public final class DiscardingOutputStream extends OutputStream {

    @Override
    public void write(int b) {
    }

    @Override
    public void write(byte[] bytes, int offset, int length) {
        DimensionUtils.checkBounds(bytes.length, offset, length);
    }

    @Override
    public String toString() {
        return "ByteStreams.nullOutputStream()";
    }
}
