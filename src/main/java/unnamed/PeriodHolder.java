/*
 * A media period made of HLS sample streams: the playlist tracker it follows (it is one of the
 * tracker's listeners), its sample stream wrappers and the callback told when it is prepared.
 * timeline is the part of a playlist's timeline it stands for. Its track groups are those of its
 * wrappers, one after the other.
 */
package unnamed;

public final class PeriodHolder implements MediaPeriod, RetryPolicy2 {
    public final PlaylistController tracker;
    public PlayerSession[] streamWrappers = new PlayerSession[0];
    public MediaPeriod.Callback callback;
    public Timeline timeline = Timeline.EMPTY;

    public PeriodHolder(PlaylistController tracker) {
        this.tracker = tracker;
        tracker.listeners.add(this);
    }

    /** The playlist changed: the sample streams are told through the callback when prepared. */
    @Override
    public void removeListener() {
    }

    /** A playlist failed: each wrapper's chunk source blocks that variant when it can. */
    @Override
    public boolean shouldRetry(android.net.Uri uri, ListEntry loadErrorInfo, boolean exception) {
        boolean blocked = false;
        for (PlayerSession wrapper : streamWrappers) {
            if (wrapper.chunkSource != null) {
                PlaylistState state = tracker.states.get(uri);
                blocked |= state != null && state.block(60000L);
            }
        }
        return blocked;
    }

    @Override
    public void prepare(Callback callback, long positionUs) {
        this.callback = callback;
        if (streamWrappers.length == 0) {
            callback.onPrepared(this);
        }
    }

    @Override
    public void maybeThrowPrepareError() {
        for (PlayerSession wrapper : streamWrappers) {
            wrapper.maybeThrowErrors();
        }
    }

    @Override
    public TrackGroupArray getTrackGroups() {
        java.util.ArrayList<TrackGroup> groups = new java.util.ArrayList<>();
        for (PlayerSession wrapper : streamWrappers) {
            for (int i = 0; i < wrapper.trackGroups.length; i++) {
                groups.add(wrapper.trackGroups.get(i));
            }
        }
        return new TrackGroupArray(groups.toArray(new TrackGroup[0]));
    }

    @Override
    public SampleStream[] selectTracks(boolean[] selected, long positionUs) {
        return new SampleStream[selected.length];
    }

    @Override
    public boolean continueLoading(long positionUs) {
        return false;
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public long getBufferedPositionUs() {
        return Long.MIN_VALUE;
    }

    @Override
    public long seekToUs(long positionUs) {
        return positionUs;
    }

    @Override
    public void releasePeriod() {
        tracker.listeners.remove(this);
        for (PlayerSession wrapper : streamWrappers) {
            wrapper.release();
        }
        callback = null;
    }
}
