/*
 * A period handed out by a MaskingSourceWrapper before (or after) its child's timeline is known:
 * it stands for the child's period, which createPeriod makes once the real id is known, and
 * answers for it (or as an empty, unprepared period until then).
 */
package unnamed;

import java.io.IOException;

public final class MaskingPeriod implements MediaPeriod, MediaPeriod.Callback {
    public final MediaItemHolder id;
    public final Allocator allocator;
    public long positionUs;
    public MediaSourceBase mediaSource;
    public MediaPeriod mediaPeriod;
    private MediaPeriod.Callback callback;

    public MaskingPeriod(MediaItemHolder id, Allocator allocator, long positionUs) {
        this.id = id;
        this.allocator = allocator;
        this.positionUs = positionUs;
    }

    /** Makes the child's period for the real id, and prepares it if this one was prepared. */
    public void createPeriod(MediaItemHolder realId) {
        mediaPeriod = mediaSource.createPeriod(realId, allocator, positionUs);
        if (callback != null) {
            mediaPeriod.prepare(this, positionUs);
        }
    }

    @Override
    public void prepare(Callback callback, long positionUs) {
        this.callback = callback;
        if (mediaPeriod != null) {
            mediaPeriod.prepare(this, this.positionUs);
        }
    }

    @Override
    public void maybeThrowPrepareError() throws IOException {
        if (mediaPeriod != null) {
            mediaPeriod.maybeThrowPrepareError();
        }
    }

    @Override
    public TrackGroupArray getTrackGroups() {
        return mediaPeriod != null ? mediaPeriod.getTrackGroups() : TrackGroupArray.EMPTY;
    }

    @Override
    public SampleStream[] selectTracks(boolean[] selected, long positionUs) {
        return mediaPeriod != null ? mediaPeriod.selectTracks(selected, positionUs) : new SampleStream[selected.length];
    }

    @Override
    public boolean continueLoading(long positionUs) {
        return mediaPeriod != null && mediaPeriod.continueLoading(positionUs);
    }

    @Override
    public boolean isLoading() {
        return mediaPeriod != null && mediaPeriod.isLoading();
    }

    @Override
    public long getBufferedPositionUs() {
        return mediaPeriod != null ? mediaPeriod.getBufferedPositionUs() : positionUs;
    }

    @Override
    public long seekToUs(long positionUs) {
        this.positionUs = positionUs;
        return mediaPeriod != null ? mediaPeriod.seekToUs(positionUs) : positionUs;
    }

    @Override
    public void releasePeriod() {
        if (mediaPeriod != null) {
            mediaSource.releasePeriod(mediaPeriod);
        }
    }

    @Override
    public void onPrepared(MediaPeriod period) {
        callback.onPrepared(this);
    }

    @Override
    public void dispatch(MediaPeriod period) {
        callback.dispatch(this);
    }
}
