/*
 * An extractor: sniff tells from the first bytes whether it can read the stream, init gives it
 * the output to create tracks on, read consumes input and returns 0 to go on, 1 after putting a
 * new byte position in the holder (the caller reopens there) or -1 at the end, seek restarts it
 * at a byte position with the time that position stands for, and release frees it. unwrap gives the
 * extractor itself when this one wraps another.
 */
package unnamed;

import java.io.EOFException;

public interface Client {
    boolean sniff(PeekableInput input) throws EOFException;

    void init(Renderer output);

    int read(PeekableInput input, LongHolder seekPosition)
            throws EOFException, NetworkException, VorbisFormatException;

    void seek(long position, long timeUs);

    void release();

    default Client unwrap() {
        return this;
    }

    /** What the extractor reads for: the extractor itself, unless a wrapper says otherwise. */
    default Object getTrack() {
        return unwrap();
    }
}
