/*
 * A media period cut to [startUs, endUs) (Long.MIN_VALUE: no end): the period it wraps, and the
 * position a discontinuity must be reported at before reads may go on (unset: none pending).
 * isEndOfInput holds while that report is pending; peekTimeUs is how far the wrapped period has
 * loaded.
 */
package unnamed;

public final class UpstreamSource {
    public final MediaPeriod mediaPeriod;
    public final long startUs;
    public final long endTimeUs;
    public long pendingInitialDiscontinuityPositionUs = -9223372036854775807L;

    public UpstreamSource(MediaPeriod mediaPeriod, long startUs, long endTimeUs) {
        this.mediaPeriod = mediaPeriod;
        this.startUs = startUs;
        this.endTimeUs = endTimeUs;
    }

    public boolean isEndOfInput() {
        return pendingInitialDiscontinuityPositionUs != -9223372036854775807L;
    }

    public long peekTimeUs() {
        long buffered = mediaPeriod.getBufferedPositionUs();
        return buffered == Long.MIN_VALUE || endTimeUs != Long.MIN_VALUE && buffered >= endTimeUs ? Long.MIN_VALUE : buffered;
    }
}
