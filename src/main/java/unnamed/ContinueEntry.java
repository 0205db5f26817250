/*
 * One entry of a "continue watching" (or new titles) row: the movie or series, how far it was
 * watched and how long it lasts (ms), the episode being watched (episodeId and ref; -1 and null for
 * a movie) and when it was last watched. A series entry whose episode was not started yet is the
 * next one to watch (up next).
 */
package unnamed;

import java.util.Objects;

public final class ContinueEntry {
    public final StreamItem item;
    public final long position;
    public final long duration;
    public final long episodeId;
    public final EpisodeRef ref;
    public final long timestamp;

    public ContinueEntry(StreamItem item, long position, long duration, long episodeId, EpisodeRef ref, long timestamp) {
        this.item = item;
        this.position = position;
        this.duration = duration;
        this.episodeId = episodeId;
        this.ref = ref;
        this.timestamp = timestamp;
    }

    /** A series episode that is next in line and was not started. */
    public final boolean isUpNext() {
        return ref != null && position <= 0L;
    }

    /** Watched to the end (95 %), so nothing is left to resume. */
    public final boolean isCompleted() {
        return duration > 0L && position >= duration * 95L / 100L;
    }

    /** The watched fraction, or null when the length is unknown. */
    public final Float getProgress() {
        return duration > 0L ? Float.valueOf((float) position / duration) : null;
    }

    /** The watched fraction of the series' current episode, or null when there is none. */
    public final Float seriesProgress() {
        return ref != null ? getProgress() : null;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ContinueEntry)) {
            return false;
        }
        ContinueEntry entry = (ContinueEntry) other;
        return Objects.equals(item, entry.item) && position == entry.position && duration == entry.duration
                && episodeId == entry.episodeId && Objects.equals(ref, entry.ref) && timestamp == entry.timestamp;
    }

    @Override
    public int hashCode() {
        return Objects.hash(item, position, duration, episodeId, ref, timestamp);
    }
}
