/*
 * Carries the frame table of the previous connection over to the new one: each entry's time moves
 * by shift (the previous table's end minus referenceClock, in 90 kHz ticks on the 33-bit PTS
 * clock), and only entries that then fall before the new table's first time (first) are added to
 * merged, so the new table's own entries follow without overlap.
 */
package unnamed;

public final class TableMerger {
    public final LongRingBuffer previous;
    public final long shift;
    public final long first;
    public final LongRingBuffer merged;

    public TableMerger(LongRingBuffer previous, long shift, long first, LongRingBuffer merged) {
        this.previous = previous;
        this.shift = shift;
        this.first = first;
        this.merged = merged;
    }

    public void add(long key, long value) {
        long moved = (key - shift) & 0x1ffffffffL;
        if (first < 0L || DimensionUtils.timestampDiff(moved, first) < 0L) {
            merged.add(value, moved);
        }
    }
}
