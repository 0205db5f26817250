/*
 * The input an extractor reads: a DataSource2 read forward from a known position, with a peek
 * buffer so bytes can be looked at ahead (peekPosition bytes past the read position) and then
 * read or skipped without reading the source twice. Errors of the source pass through undeclared,
 * as the PeekableInput contract has them.
 */
package unnamed;

import java.io.EOFException;
import java.util.Arrays;

public final class DefaultPeekableInput implements PeekableInput {
    private static final int PEEK_MIN_FREE_SPACE_AFTER_RESIZE = 64 * 1024;
    private static final int PEEK_MAX_FREE_SPACE = 512 * 1024;
    private static final int SCRATCH_SPACE_SIZE = 4096;

    public final DataSource2 source;
    public final long streamLength;
    public long position;
    public byte[] peekBuffer;
    /** How far peeks have gone past the read position. */
    public int peekPosition;
    /** How many bytes past the read position are held in peekBuffer. */
    public int peekBufferLength;
    private final byte[] scratchSpace;

    public DefaultPeekableInput(DataSource2 source, long position, long length) {
        this.source = source;
        this.position = position;
        this.streamLength = length;
        this.peekBuffer = new byte[PEEK_MIN_FREE_SPACE_AFTER_RESIZE];
        this.scratchSpace = new byte[SCRATCH_SPACE_SIZE];
    }

    @Override
    public int read(byte[] buffer, int offset, int length) {
        int bytesRead = readFromPeekBuffer(buffer, offset, length);
        if (bytesRead == 0) {
            bytesRead = readFromSource(buffer, offset, length, 0, true);
        }
        commitBytesRead(bytesRead);
        return bytesRead;
    }

    @Override
    public boolean tryReadFully(byte[] buffer, int offset, int length, boolean allowEndOfInput) {
        int bytesRead = readFromPeekBuffer(buffer, offset, length);
        while (bytesRead < length && bytesRead != -1) {
            bytesRead = readFromSource(buffer, offset, length, bytesRead, allowEndOfInput);
        }
        commitBytesRead(bytesRead);
        return bytesRead != -1;
    }

    @Override
    public void readFully(byte[] buffer, int offset, int length) {
        tryReadFully(buffer, offset, length, false);
    }

    @Override
    public int readUnsignedByte() {
        byte[] one = new byte[1];
        readFully(one, 0, 1);
        return one[0] & 0xFF;
    }

    @Override
    public boolean trySkip(int length, boolean allowEndOfInput) {
        int bytesSkipped = skipFromPeekBuffer(length);
        while (bytesSkipped < length && bytesSkipped != -1) {
            bytesSkipped = readFromSource(this.scratchSpace, -bytesSkipped,
                    Math.min(length, bytesSkipped + this.scratchSpace.length), bytesSkipped, allowEndOfInput);
        }
        commitBytesRead(bytesSkipped);
        return bytesSkipped != -1;
    }

    @Override
    public void skipFully(int length) {
        trySkip(length, false);
    }

    @Override
    public int peek(byte[] target, int offset, int length) {
        ensureSpaceForPeek(length);
        int peekBufferRemainingBytes = this.peekBufferLength - this.peekPosition;
        int bytesPeeked;
        if (peekBufferRemainingBytes == 0) {
            bytesPeeked = readFromSource(this.peekBuffer, this.peekPosition, length, 0, true);
            if (bytesPeeked == -1) {
                return -1;
            }
            this.peekBufferLength += bytesPeeked;
        } else {
            bytesPeeked = Math.min(length, peekBufferRemainingBytes);
        }
        System.arraycopy(this.peekBuffer, this.peekPosition, target, offset, bytesPeeked);
        this.peekPosition += bytesPeeked;
        return bytesPeeked;
    }

    @Override
    public boolean tryPeekFully(byte[] target, int offset, int length, boolean allowEndOfInput) {
        if (!advancePeekPosition(length, allowEndOfInput)) {
            return false;
        }
        System.arraycopy(this.peekBuffer, this.peekPosition - length, target, offset, length);
        return true;
    }

    @Override
    public void peekFully(byte[] target, int offset, int length) {
        tryPeekFully(target, offset, length, false);
    }

    public void peekFully(byte[] target, int offset, int length, boolean allowEndOfInput) {
        tryPeekFully(target, offset, length, allowEndOfInput);
    }

    @Override
    public boolean advancePeekPosition(int length, boolean allowEndOfInput) {
        ensureSpaceForPeek(length);
        int bytesPeeked = this.peekBufferLength - this.peekPosition;
        while (bytesPeeked < length) {
            bytesPeeked = readFromSource(this.peekBuffer, this.peekPosition, length, bytesPeeked, allowEndOfInput);
            if (bytesPeeked == -1) {
                return false;
            }
            this.peekBufferLength = this.peekPosition + bytesPeeked;
        }
        this.peekPosition += length;
        return true;
    }

    @Override
    public void peekSkipFully(int length) {
        advancePeekPosition(length, false);
    }

    @Override
    public void resetPeekPosition() {
        this.peekPosition = 0;
    }

    @Override
    public long getPeekPosition() {
        return this.position + this.peekPosition;
    }

    @Override
    public long getPosition() {
        return this.position;
    }

    @Override
    public long getLength() {
        return this.streamLength;
    }

    private void ensureSpaceForPeek(int length) {
        int requiredLength = this.peekPosition + length;
        if (requiredLength > this.peekBuffer.length) {
            int newPeekCapacity = Math.max(this.peekBuffer.length * 2,
                    Math.min(requiredLength + PEEK_MIN_FREE_SPACE_AFTER_RESIZE, requiredLength + PEEK_MAX_FREE_SPACE));
            this.peekBuffer = Arrays.copyOf(this.peekBuffer, newPeekCapacity);
        }
    }

    private int skipFromPeekBuffer(int length) {
        int bytesSkipped = Math.min(this.peekBufferLength, length);
        updatePeekBuffer(bytesSkipped);
        return bytesSkipped;
    }

    private int readFromPeekBuffer(byte[] target, int offset, int length) {
        if (this.peekBufferLength == 0) {
            return 0;
        }
        int peekBytes = Math.min(this.peekBufferLength, length);
        System.arraycopy(this.peekBuffer, 0, target, offset, peekBytes);
        updatePeekBuffer(peekBytes);
        return peekBytes;
    }

    private void updatePeekBuffer(int bytesConsumed) {
        this.peekBufferLength -= bytesConsumed;
        this.peekPosition = 0;
        byte[] newPeekBuffer = this.peekBuffer;
        if (this.peekBufferLength < this.peekBuffer.length - PEEK_MAX_FREE_SPACE) {
            newPeekBuffer = new byte[this.peekBufferLength + PEEK_MIN_FREE_SPACE_AFTER_RESIZE];
        }
        System.arraycopy(this.peekBuffer, bytesConsumed, newPeekBuffer, 0, this.peekBufferLength);
        this.peekBuffer = newPeekBuffer;
    }

    /**
     * Reads from the source into target[offset + bytesAlreadyRead .. offset + length); returns the
     * new total, or -1 at the end of input when that is allowed and nothing was read yet.
     */
    private int readFromSource(byte[] target, int offset, int length, int bytesAlreadyRead, boolean allowEndOfInput) {
        if (Thread.interrupted()) {
            throw sneakyThrow(new java.io.InterruptedIOException());
        }
        int bytesRead;
        try {
            bytesRead = this.source.read(target, offset + bytesAlreadyRead, length - bytesAlreadyRead);
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
        if (bytesRead == -1) {
            if (bytesAlreadyRead == 0 && allowEndOfInput) {
                return -1;
            }
            throw sneakyThrow(new EOFException());
        }
        return bytesAlreadyRead + bytesRead;
    }

    private void commitBytesRead(int bytesRead) {
        if (bytesRead != -1) {
            this.position += bytesRead;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
