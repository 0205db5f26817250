/*
 * Where loading goes on in an HLS media playlist: the segment (or part), its media sequence number
 * and its part index (-1 for a whole segment).
 */
package unnamed;

public final class SegmentPosition {
    public final BaseTrackSample segment;
    public final long mediaSequence;
    public final int partIndex;

    public SegmentPosition(BaseTrackSample segment, long mediaSequence, int partIndex) {
        this.segment = segment;
        this.mediaSequence = mediaSequence;
        this.partIndex = partIndex;
    }
}
