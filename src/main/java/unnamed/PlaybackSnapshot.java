/*
 * Immutable record of a playback position range. The start and the end each have a position, a
 * period id, an index and a window, and the record also holds the buffered position and total
 * duration. Equality and hashing use all ten fields.
 */
package unnamed;

import java.util.Objects;

public final class PlaybackSnapshot {
    public final long startPosition;
    public final Timeline startPeriodId;
    public final int startIndex;
    public final MediaItemHolder startWindow;
    public final long endPosition;
    public final Timeline endPeriodId;
    public final int endIndex;
    public final MediaItemHolder endWindow;
    public final long bufferedPosition;
    public final long totalDuration;

    /**
     * startPeriodId is dereferenced by equals, so it must be non-null; the windows and endPeriodId
     * may be null.
     */
    public PlaybackSnapshot(long startPosition, Timeline startPeriodId, int startIndex, MediaItemHolder startWindow, long endPosition, Timeline endPeriodId, int endIndex, MediaItemHolder endWindow, long bufferedPosition, long totalDuration) {
        this.startPosition = startPosition;
        this.startPeriodId = startPeriodId;
        this.startIndex = startIndex;
        this.startWindow = startWindow;
        this.endPosition = endPosition;
        this.endPeriodId = endPeriodId;
        this.endIndex = endIndex;
        this.endWindow = endWindow;
        this.bufferedPosition = bufferedPosition;
        this.totalDuration = totalDuration;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        PlaybackSnapshot playbackSnapshot = (PlaybackSnapshot) obj;
        // The primitive comparisons run first, so mismatches return before any object equals is
        // called; only startPeriodId is compared without a null check.
        return this.startPosition == playbackSnapshot.startPosition && this.startIndex == playbackSnapshot.startIndex && this.endPosition == playbackSnapshot.endPosition && this.endIndex == playbackSnapshot.endIndex && this.bufferedPosition == playbackSnapshot.bufferedPosition && this.totalDuration == playbackSnapshot.totalDuration && this.startPeriodId.equals(playbackSnapshot.startPeriodId) && Objects.equals(this.startWindow, playbackSnapshot.startWindow) && Objects.equals(this.endPeriodId, playbackSnapshot.endPeriodId) && Objects.equals(this.endWindow, playbackSnapshot.endWindow);
    }

    @Override
    public final int hashCode() {
        // Hashes the same ten fields that equals compares, boxing the primitives, so equal
        // snapshots get equal hashes.
        return Objects.hash(Long.valueOf(this.startPosition), this.startPeriodId, Integer.valueOf(this.startIndex), this.startWindow, Long.valueOf(this.endPosition), this.endPeriodId, Integer.valueOf(this.endIndex), this.endWindow, Long.valueOf(this.bufferedPosition), Long.valueOf(this.totalDuration));
    }
}
