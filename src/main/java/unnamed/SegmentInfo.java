/*
 * Immutable value holding an index, a timestamp and a key-frame flag; the constructor takes them
 * in the order index, timestamp, flag.
 */
package unnamed;

public final class SegmentInfo {
    public final int index;
    public final boolean isKeyFrame;
    public final long timestampUs;

    public SegmentInfo(int i, long j, boolean z) {
        this.timestampUs = j;
        this.isKeyFrame = z;
        this.index = i;
    }
}
