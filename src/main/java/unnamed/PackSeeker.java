/*
 * Looks for a time in a stream during a binary seek search: findSeekPosition searches the bytes
 * from the input's position for the target time; writePadding resets it once the seek is done.
 */
package unnamed;

public interface PackSeeker {
    SeekResult findSeekPosition(PeekableInput input, long targetTimestamp);

    void writePadding();
}
