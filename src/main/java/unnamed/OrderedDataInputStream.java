/*
 * Reads primitives from a wrapped DataInputStream, decoding ints, shorts, longs, floats and
 * doubles in the order held by byteOrder, which is big-endian unless a caller reassigns the field.
 * Every read adds to bytesRead, giving callers a running position. mark, reset and skipBytes
 * throw, so skipFully is the only way to skip, and readLine only logs and returns null. Char,
 * boolean, unsigned-byte and UTF reads are passed straight to DataInputStream and stay big-endian.
 */
package unnamed;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteOrder;

// Lectura con orden de bytes variable: DataInputStream por si solo solo lee big-endian.
public class OrderedDataInputStream extends InputStream implements DataInput {

    public static final ByteOrder LITTLE_ENDIAN_ORDER = ByteOrder.LITTLE_ENDIAN;
    public static final ByteOrder BIG_ENDIAN_ORDER = ByteOrder.BIG_ENDIAN;
    /**
     * Every read in this class goes through this stream.
     */
    public final DataInputStream dataInput;
    /**
     * Compared by identity with the two constants; setting it to null sends multi-byte reads to
     * Errors.raise.
     */
    public ByteOrder byteOrder = ByteOrder.BIG_ENDIAN;
    /**
     * Fixed-width reads add their width before reading, so a read that ends in EOFException has
     * already been counted.
     */
    public int bytesRead = 0;
    /**
     * Scratch buffer of 8192 bytes, created on the first skip that needs it and then reused.
     */
    public byte[] skipBuffer;

    public OrderedDataInputStream(InputStream in) {
        this(in, 0);
    }

    public OrderedDataInputStream(InputStream in, int unused) {
        this.dataInput = new DataInputStream(in);
        // Marks the wrapped stream directly, since this class's own mark() throws.
        this.dataInput.mark(0);
        this.bytesRead = 0;
        this.byteOrder = ByteOrder.BIG_ENDIAN;
    }

    // Skips exactly count bytes, falling back to reading when skip() makes no progress
    public final void skipFully(int count) throws IOException {
        int skipped;
        int step;
        // Example: count 10000 with skip() returning 0 reads min(8192, 10000) = 8192 bytes, then
        // loops for the remaining 1808.
        for (skipped = 0; skipped < count; skipped += step) {
            int remaining = count - skipped;
            DataInputStream in = this.dataInput;
            step = (int) in.skip(remaining);
            if (step <= 0) {
                if (this.skipBuffer == null) {
                    this.skipBuffer = new byte[8192];
                }
                int min = Math.min(8192, remaining);
                step = in.read(this.skipBuffer, 0, min);
                if (step == -1) {
                    throw new EOFException(Texts.joinThree("Reached EOF while skipping ", count, " bytes."));
                }
            }
        }
        // Counted only once the whole skip succeeds; on EOF bytesRead is left unchanged.
        this.bytesRead += skipped;
    }

    @Override // java.io.InputStream
    public int available() throws IOException {
        return this.dataInput.available();
    }

    @Override // java.io.InputStream
    public void mark(int readlimit) {
        throw new UnsupportedOperationException(
                "Mark is currently unsupported");
    }

    @Override // java.io.InputStream
    public int read() throws IOException {
        this.bytesRead++;
        return this.dataInput.read();
    }

    public int read(byte[] data, int offset, int length) throws IOException {
        int result = this.dataInput.read(data, offset, length);
        this.bytesRead += Math.max(result, 0);
        return result;
    }

    @Override // java.io.DataInput
    public boolean readBoolean() throws IOException {
        this.bytesRead++;
        return this.dataInput.readBoolean();
    }

    @Override // java.io.DataInput
    public byte readByte() throws IOException {
        this.bytesRead++;
        int result = this.dataInput.read();
        if (result < 0) {
            throw new EOFException();
        }
        return (byte) result;
    }

    @Override // java.io.DataInput
    public char readChar() throws IOException {
        this.bytesRead += 2;
        return this.dataInput.readChar();
    }

    @Override // java.io.DataInput
    public double readDouble() throws IOException {
        // Built on readLong, so it follows byteOrder and the byte counting.
        return Double.longBitsToDouble(readLong());
    }

    @Override // java.io.DataInput
    public float readFloat() throws IOException {
        // Built on readInt, so it follows byteOrder and the byte counting.
        return Float.intBitsToFloat(readInt());
    }

    @Override // java.io.DataInput
    public void readFully(byte[] dst) throws IOException {
        this.bytesRead += dst.length;
        this.dataInput.readFully(dst);
    }

    public void readFully(byte[] dst, int offset, int length) throws IOException {
        this.bytesRead += length;
        this.dataInput.readFully(dst, offset, length);
    }

    @Override // java.io.DataInput
    public int readInt() throws IOException {
        this.bytesRead += 4;
        InputStream in = this.dataInput;
        int ch1 = in.read();
        int ch2 = in.read();
        int ch3 = in.read();
        int ch4 = in.read();
        // Each successful read() is in 0..255, so the OR is negative only if some read returned
        // -1.
        if ((ch1 | ch2 | ch3 | ch4) < 0) {
            throw new EOFException();
        }
        if (this.byteOrder == LITTLE_ENDIAN_ORDER) {
            // Bytes 01 02 03 04 give 0x04030201 here and 0x01020304 in big-endian order.
            return (int) ((ch4 << 24) + (ch3 << 16) + (ch2 << 8) + ch1);
        }
        if (this.byteOrder == BIG_ENDIAN_ORDER) {
            return (int) ((ch1 << 24) + (ch2 << 16) + (ch3 << 8) + ch4);
        }
        Errors.raise(this.byteOrder, "Invalid byte order: ");
        return 0;
    }

    @Override // java.io.DataInput
    public String readLine() {
        Log.d("ExifInterface", "Currently unsupported");
        return null;
    }

    @Override // java.io.DataInput
    public long readLong() throws IOException {
        this.bytesRead += 8;
        InputStream in = this.dataInput;
        int ch1 = in.read();
        int ch2 = in.read();
        int ch3 = in.read();
        int ch4 = in.read();
        int ch5 = in.read();
        int ch6 = in.read();
        int ch7 = in.read();
        int ch8 = in.read();
        if ((ch1 | ch2 | ch3 | ch4 | ch5 | ch6 | ch7 | ch8) < 0) {
            throw new EOFException();
        }
        if (this.byteOrder == LITTLE_ENDIAN_ORDER) {
            // Each byte is widened to long before shifting, so shifts of 32 and more do not wrap
            // within an int.
            return ((long) ch8 << 56) + ((long) ch7 << 48) + ((long) ch6 << 40) + ((long) ch5 << 32)
                    + ((long) ch4 << 24) + ((long) ch3 << 16) + ((long) ch2 << 8) + ch1;
        }
        if (this.byteOrder == BIG_ENDIAN_ORDER) {
            return ((long) ch1 << 56) + ((long) ch2 << 48) + ((long) ch3 << 40) + ((long) ch4 << 32)
                    + ((long) ch5 << 24) + ((long) ch6 << 16) + ((long) ch7 << 8) + ch8;
        }
        Errors.raise(this.byteOrder, "Invalid byte order: ");
        return 0L;
    }

    @Override // java.io.DataInput
    public short readShort() throws IOException {
        this.bytesRead += 2;
        InputStream in = this.dataInput;
        int ch1 = in.read();
        int ch2 = in.read();
        if ((ch1 | ch2) < 0) {
            throw new EOFException();
        }
        if (this.byteOrder == LITTLE_ENDIAN_ORDER) {
            // The cast keeps the sign: bytes FF FE give 0xFEFF, which becomes -257.
            return (short) ((ch2 << 8) + ch1);
        }
        if (this.byteOrder == BIG_ENDIAN_ORDER) {
            return (short) ((ch1 << 8) + ch2);
        }
        Errors.raise(this.byteOrder, "Invalid byte order: ");
        return 0;
    }

    @Override // java.io.DataInput
    public String readUTF() throws IOException {
        this.bytesRead += 2;
        int utfLength = this.dataInput.readUnsignedShort();
        byte[] utf = new byte[utfLength + 2];
        utf[0] = (byte) (utfLength >> 8);
        utf[1] = (byte) utfLength;
        this.bytesRead += utfLength;
        this.dataInput.readFully(utf, 2, utfLength);
        return new DataInputStream(new ByteArrayInputStream(utf)).readUTF();
    }

    @Override // java.io.DataInput
    public int readUnsignedByte() throws IOException {
        this.bytesRead++;
        return this.dataInput.readUnsignedByte();
    }

    @Override // java.io.DataInput
    public int readUnsignedShort() throws IOException {
        this.bytesRead += 2;
        InputStream in = this.dataInput;
        int ch1 = in.read();
        int ch2 = in.read();
        if ((ch1 | ch2) < 0) {
            throw new EOFException();
        }
        if (this.byteOrder == LITTLE_ENDIAN_ORDER) {
            // Same bytes as readShort without the cast, so FF FE gives 65279 and the range is
            // 0..65535.
            return (ch2 << 8) + ch1;
        }
        if (this.byteOrder == BIG_ENDIAN_ORDER) {
            return (ch1 << 8) + ch2;
        }
        Errors.raise(this.byteOrder, "Invalid byte order: ");
        return 0;
    }

    @Override // java.io.InputStream
    public void reset() {
        throw new UnsupportedOperationException(
                "Reset is currently unsupported");
    }

    @Override // java.io.DataInput
    public int skipBytes(int numBytes) {
        throw new UnsupportedOperationException(
                "skipBytes is currently unsupported");
    }

    // Convenience constructor
    public OrderedDataInputStream(byte[] data) {
        this(new ByteArrayInputStream(data), 0);
    }
}
