/*
 * Adds an absolute seek to a byte-ordered input stream. The start is marked once with an unlimited
 * read limit. A forward seek skips the gap, and a backward seek resets to the mark and skips from
 * zero.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class SeekableByteOrderedStream
extends OrderedDataInputStream {
    public SeekableByteOrderedStream(InputStream inputStream) {
        super(inputStream);
        if (!inputStream.markSupported()) {
            Logger2.argumentError("Cannot create SeekableByteOrderedDataInputStream with stream that does not support mark/reset");
            throw null;
        }
        this.dataInput.mark(Integer.MAX_VALUE);
    }

    public SeekableByteOrderedStream(byte[] byArray) {
        super(byArray);
        this.dataInput.mark(Integer.MAX_VALUE);
    }

    public final void seek(long l) throws IOException {
        int n = this.bytesRead;
        if ((long)n > l) {
            this.bytesRead = 0;
            this.dataInput.reset();
        } else {
            // For example, with 100 bytes read, seek(150) skips 50 bytes, while seek(40) resets to
            // the start and skips 40.
            l -= (long)n;
        }
        this.skipFully((int)l);
    }
}
