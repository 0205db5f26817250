/*
 * A group of subtitle cues with its timing: the cues, the time they start and how long they
 * last, in microseconds (-9223372036854775807 when unknown or unbounded). endUs is the start
 * plus the duration, or -9223372036854775807 when either is unknown.
 */
package unnamed;

import java.util.List;

public final class MediaTrackInfo {
    public final FixedList cues;
    public final long timeUs;
    public final long durationUs;
    public final long endUs;

    public MediaTrackInfo(long timeUs, long durationUs, List cues) {
        this.cues = FixedList.copyOf(cues);
        this.timeUs = timeUs;
        this.durationUs = durationUs;
        this.endUs = timeUs == -9223372036854775807L || durationUs == -9223372036854775807L
                ? -9223372036854775807L : timeUs + durationUs;
    }
}
