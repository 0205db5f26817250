/*
 * The chunks of an HLS media playlist from a point on: segments (or parts) in order, their times
 * counted from the playlist's start (startUs).
 */
package unnamed;

import java.util.List;
import java.util.NoSuchElementException;

public final class PlaylistChunkIterator implements MediaChunkIterator {
    public final long startUs;
    public final List segments;
    private int index = -1;

    public PlaylistChunkIterator(long startUs, List segments) {
        this.startUs = startUs;
        this.segments = segments;
    }

    @Override
    public boolean isEnded() {
        return index >= segments.size() - 1;
    }

    @Override
    public boolean next() {
        index++;
        return index < segments.size();
    }

    private BaseTrackSample current() {
        if (index < 0 || index >= segments.size()) {
            throw new NoSuchElementException();
        }
        return (BaseTrackSample) segments.get(index);
    }

    @Override
    public long getChunkStartTimeUs() {
        return startUs + current().startUs;
    }

    @Override
    public long getChunkEndTimeUs() {
        BaseTrackSample segment = current();
        return startUs + segment.startUs + segment.durationUs;
    }
}
