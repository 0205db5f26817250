/*
 * The placeholder timeline of an item whose real timeline is not known yet: one window of one
 * period (uid MaskedTimeline.DUMMY_UID), of unknown duration, marked as a placeholder.
 */
package unnamed;

public final class SingleTimeline extends Timeline {
    public final MediaItem mediaItem;

    public SingleTimeline(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }

    @Override
    public int getPeriodCount() {
        return 1;
    }

    @Override
    public Period getPeriod(int periodIndex, Period period, boolean setIds) {
        period.set(setIds ? 0 : null, setIds ? MaskedTimeline.DUMMY_UID : null, 0, -9223372036854775807L, 0L, true);
        return period;
    }

    @Override
    public int getIndexOfPeriod(Object uid) {
        return MaskedTimeline.DUMMY_UID.equals(uid) ? 0 : -1;
    }

    @Override
    public TimelineWindow getWindow(int windowIndex, TimelineWindow window, long defaultPositionProjectionUs) {
        window.setWindow(mediaItem, null, -9223372036854775807L, -9223372036854775807L, false, true, null, 0L,
                -9223372036854775807L, 0L);
        window.isPlaceholder = true;
        return window;
    }
}
