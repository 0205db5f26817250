/*
 * A seek lookup for TaskRunnable kind 23: the byte offset in input of the time base, found by the
 * scan of a CacheManager, is stored in result (-1 when the scanned range does not hold it).
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public final class TrackHolder {
    public final AtomicLong result = new AtomicLong(-1);
    public final PeekableInput input;
    public final long base;

    public TrackHolder(PeekableInput input, long base) {
        this.input = input;
        this.base = base;
    }

    public long computeOffset(CacheManager scanner, long base, int extra) {
        input.resetPeekPosition();
        SeekResult found = scanner.findSeekPosition(input, base);
        return found.type == 0 ? found.position + extra : -1;
    }
}
