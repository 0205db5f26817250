/*
 * Holds one snapshot of player state: the timeline, the playing and loading periods, positions,
 * state, error, tracks, play-when-ready with suppression, parameters, and buffered and position
 * data. Each with method copies every field into a new instance and replaces one group, so callers
 * swap whole snapshots. create builds the starting snapshot. getCurrentPositionUs projects a live
 * position from the stored position, its elapsedRealtime stamp and the playback speed, but only
 * while isPlayingAdvancing holds.
 */
package unnamed;

import android.os.SystemClock;

import java.util.List;

/**
 * Most fields are final, but the four buffered and position fields are public and volatile, so
 * another thread may update them on a shared snapshot. The with methods copy their values as read
 * at call time.
 */
public final class PlaybackInfo {
    /**
     * Wraps a new Object that nothing else references. create uses it for both the playing and the
     * loading period.
     */
    public static final MediaItemHolder NO_TOKEN = new MediaItemHolder(new Object());
    public final Timeline timeline;
    public final MediaItemHolder periodId;
    public final long requestedPositionUs;
    public final long discontinuityPositionUs;
    public final int playbackState;
    public final ExoPlaybackException playbackError;
    public final boolean isLoading;
    public final TrackGroupArray trackGroups;
    public final TrackSelection trackSelectorResult;
    public final List staticMetadata;
    public final MediaItemHolder loadingPeriodId;
    public final boolean playWhenReady;
    public final int playbackSuppression;
    public final int playbackSuppressionReason;
    public final PlaybackParameters playbackParameters;
    public volatile long bufferedPositionUs;
    public volatile long totalBufferedDurationUs;
    public volatile long positionUpdateTimeMs;
    public volatile long positionUpdateRealtimeMs;
    public final boolean isSleeping;

    /**
     * Takes every field by position. Each with method passes all twenty in this order, so adding a
     * field means updating every one of them.
     */
    public PlaybackInfo(Timeline timeline, MediaItemHolder periodId, long requestedPositionUs, long discontinuityPositionUs, int playbackState, ExoPlaybackException playbackError, boolean isLoading, TrackGroupArray trackGroups, TrackSelection trackSelectorResult, List staticMetadata, MediaItemHolder loadingPeriodId, boolean playWhenReady, int playbackSuppression, int playbackSuppressionReason, PlaybackParameters playbackParameters, long bufferedPositionUs, long totalBufferedDurationUs, long positionUpdateTimeMs, long positionUpdateRealtimeMs, boolean isSleeping) {
        this.timeline = timeline;
        this.periodId = periodId;
        this.requestedPositionUs = requestedPositionUs;
        this.discontinuityPositionUs = discontinuityPositionUs;
        this.playbackState = playbackState;
        this.playbackError = playbackError;
        this.isLoading = isLoading;
        this.trackGroups = trackGroups;
        this.trackSelectorResult = trackSelectorResult;
        this.staticMetadata = staticMetadata;
        this.loadingPeriodId = loadingPeriodId;
        this.playWhenReady = playWhenReady;
        this.playbackSuppression = playbackSuppression;
        this.playbackSuppressionReason = playbackSuppressionReason;
        this.playbackParameters = playbackParameters;
        this.bufferedPositionUs = bufferedPositionUs;
        this.totalBufferedDurationUs = totalBufferedDurationUs;
        this.positionUpdateTimeMs = positionUpdateTimeMs;
        this.positionUpdateRealtimeMs = positionUpdateRealtimeMs;
        this.isSleeping = isSleeping;
    }

    /**
     * Builds the starting snapshot: empty timeline and track groups, NO_TOKEN for both periods,
     * playbackState 1, no error, and playWhenReady false with suppression 1 and reason 0. It also
     * uses default parameters and sets every buffered and position value to 0. The given track
     * selection is kept as passed.
     */
    public static PlaybackInfo create(TrackSelection trackSelectorResult) {
        Timeline timeline = Timeline.EMPTY;
        TrackGroupArray trackGroupArray = TrackGroupArray.EMPTY;
        IndexedListIterator emptyIterator = ImmutableList.EMPTY_LIST_ITERATOR;
        ReadableBuffer emptyBuffer = ReadableBuffer.EMPTY;
        PlaybackParameters playbackParameters = PlaybackParameters.DEFAULT;
        MediaItemHolder noToken;
        // Because playWhenReady is false here, isPlayingAdvancing is false and
        // getCurrentPositionUs returns the stored 0.
        return new PlaybackInfo(timeline, noToken = NO_TOKEN, -9223372036854775807L, 0L, 1, null, false, trackGroupArray, trackSelectorResult, emptyBuffer, noToken, false, 1, 0, playbackParameters, 0L, 0L, 0L, 0L, false);
    }

    /**
     * Freezes the projected position into positionUpdateTimeMs and stamps the current
     * elapsedRealtime. Later projection then starts from this point instead of counting the same
     * elapsed time twice.
     */
    public final PlaybackInfo withPositionUpdate() {
        return new PlaybackInfo(this.timeline, this.periodId, this.requestedPositionUs, this.discontinuityPositionUs, this.playbackState, this.playbackError, this.isLoading, this.trackGroups, this.trackSelectorResult, this.staticMetadata, this.loadingPeriodId, this.playWhenReady, this.playbackSuppression, this.playbackSuppressionReason, this.playbackParameters, this.bufferedPositionUs, this.totalBufferedDurationUs, getCurrentPositionUs(), SystemClock.elapsedRealtime(), this.isSleeping);
    }

    /**
     * Only isLoading changes; the position stamps are copied unchanged.
     */
    public final PlaybackInfo withLoading(boolean loading) {
        return new PlaybackInfo(this.timeline, this.periodId, this.requestedPositionUs, this.discontinuityPositionUs, this.playbackState, this.playbackError, loading, this.trackGroups, this.trackSelectorResult, this.staticMetadata, this.loadingPeriodId, this.playWhenReady, this.playbackSuppression, this.playbackSuppressionReason, this.playbackParameters, this.bufferedPositionUs, this.totalBufferedDurationUs, this.positionUpdateTimeMs, this.positionUpdateRealtimeMs, this.isSleeping);
    }

    /**
     * Only the loading period changes; periodId is kept, so the two may differ.
     */
    public final PlaybackInfo withLoadingPeriodId(MediaItemHolder newLoadingPeriodId) {
        return new PlaybackInfo(this.timeline, this.periodId, this.requestedPositionUs, this.discontinuityPositionUs, this.playbackState, this.playbackError, this.isLoading, this.trackGroups, this.trackSelectorResult, this.staticMetadata, newLoadingPeriodId, this.playWhenReady, this.playbackSuppression, this.playbackSuppressionReason, this.playbackParameters, this.bufferedPositionUs, this.totalBufferedDurationUs, this.positionUpdateTimeMs, this.positionUpdateRealtimeMs, this.isSleeping);
    }

    /**
     * Replaces the period, the requested and discontinuity positions, the total buffered duration,
     * the tracks, the selection and the metadata. positionMs becomes the stored position, stamped
     * with the current elapsedRealtime. bufferedPositionUs and loadingPeriodId are copied from
     * this snapshot.
     */
    public final PlaybackInfo withNewPeriod(MediaItemHolder newPeriodId, long positionMs, long newRequestedPositionUs, long newDiscontinuityPositionUs, long newTotalBufferedDurationUs, TrackGroupArray newTrackGroups, TrackSelection newTrackSelectorResult, List newStaticMetadata) {
        return new PlaybackInfo(this.timeline, newPeriodId, newRequestedPositionUs, newDiscontinuityPositionUs, this.playbackState, this.playbackError, this.isLoading, newTrackGroups, newTrackSelectorResult, newStaticMetadata, this.loadingPeriodId, this.playWhenReady, this.playbackSuppression, this.playbackSuppressionReason, this.playbackParameters, this.bufferedPositionUs, newTotalBufferedDurationUs, positionMs, SystemClock.elapsedRealtime(), this.isSleeping);
    }

    /**
     * playWhenReady is set together with suppression and its reason, since isPlayingAdvancing
     * reads two of the three. A nonzero reason stops position projection.
     */
    public final PlaybackInfo withPlaybackSuppression(int suppression, int suppressionReason, boolean newPlayWhenReady) {
        return new PlaybackInfo(this.timeline, this.periodId, this.requestedPositionUs, this.discontinuityPositionUs, this.playbackState, this.playbackError, this.isLoading, this.trackGroups, this.trackSelectorResult, this.staticMetadata, this.loadingPeriodId, newPlayWhenReady, suppression, suppressionReason, this.playbackParameters, this.bufferedPositionUs, this.totalBufferedDurationUs, this.positionUpdateTimeMs, this.positionUpdateRealtimeMs, this.isSleeping);
    }

    /**
     * Replaces the error, including with null; playbackState is left unchanged.
     */
    public final PlaybackInfo withPlaybackError(ExoPlaybackException error) {
        return new PlaybackInfo(this.timeline, this.periodId, this.requestedPositionUs, this.discontinuityPositionUs, this.playbackState, error, this.isLoading, this.trackGroups, this.trackSelectorResult, this.staticMetadata, this.loadingPeriodId, this.playWhenReady, this.playbackSuppression, this.playbackSuppressionReason, this.playbackParameters, this.bufferedPositionUs, this.totalBufferedDurationUs, this.positionUpdateTimeMs, this.positionUpdateRealtimeMs, this.isSleeping);
    }

    public final PlaybackInfo withPlaybackParameters(PlaybackParameters newPlaybackParameters) {
        return new PlaybackInfo(this.timeline, this.periodId, this.requestedPositionUs, this.discontinuityPositionUs, this.playbackState, this.playbackError, this.isLoading, this.trackGroups, this.trackSelectorResult, this.staticMetadata, this.loadingPeriodId, this.playWhenReady, this.playbackSuppression, this.playbackSuppressionReason, newPlaybackParameters, this.bufferedPositionUs, this.totalBufferedDurationUs, this.positionUpdateTimeMs, this.positionUpdateRealtimeMs, this.isSleeping);
    }

    /**
     * Changing the state alone can start or stop projection, because only state 3 counts as
     * advancing. The position stamp is not refreshed here.
     */
    public final PlaybackInfo withPlaybackState(int state) {
        return new PlaybackInfo(this.timeline, this.periodId, this.requestedPositionUs, this.discontinuityPositionUs, state, this.playbackError, this.isLoading, this.trackGroups, this.trackSelectorResult, this.staticMetadata, this.loadingPeriodId, this.playWhenReady, this.playbackSuppression, this.playbackSuppressionReason, this.playbackParameters, this.bufferedPositionUs, this.totalBufferedDurationUs, this.positionUpdateTimeMs, this.positionUpdateRealtimeMs, this.isSleeping);
    }

    /**
     * Only isSleeping changes; isPlayingAdvancing does not read it.
     */
    public final PlaybackInfo withSleeping(boolean sleeping) {
        return new PlaybackInfo(this.timeline, this.periodId, this.requestedPositionUs, this.discontinuityPositionUs, this.playbackState, this.playbackError, this.isLoading, this.trackGroups, this.trackSelectorResult, this.staticMetadata, this.loadingPeriodId, this.playWhenReady, this.playbackSuppression, this.playbackSuppressionReason, this.playbackParameters, this.bufferedPositionUs, this.totalBufferedDurationUs, this.positionUpdateTimeMs, this.positionUpdateRealtimeMs, sleeping);
    }

    /**
     * Periods and positions carry over unchanged and are not checked against the new timeline.
     */
    public final PlaybackInfo withTimeline(Timeline newTimeline) {
        return new PlaybackInfo(newTimeline, this.periodId, this.requestedPositionUs, this.discontinuityPositionUs, this.playbackState, this.playbackError, this.isLoading, this.trackGroups, this.trackSelectorResult, this.staticMetadata, this.loadingPeriodId, this.playWhenReady, this.playbackSuppression, this.playbackSuppressionReason, this.playbackParameters, this.bufferedPositionUs, this.totalBufferedDurationUs, this.positionUpdateTimeMs, this.positionUpdateRealtimeMs, this.isSleeping);
    }

    /**
     * When not advancing, the stored value is returned as it is. Otherwise the realtime elapsed
     * since the stamp, scaled by speed, is added to the stored position in milliseconds, and the
     * sum is converted back with msToUs.
     */
    public final long getCurrentPositionUs() {
        if (!isPlayingAdvancing()) {
            return this.positionUpdateTimeMs;
        }
        long position;
        long updateRealtimeMs;
        // Re-read until both volatile fields belong to the same update.
        do {
            updateRealtimeMs = this.positionUpdateRealtimeMs;
            position = this.positionUpdateTimeMs;
        } while (updateRealtimeMs != this.positionUpdateRealtimeMs);
        // Example: 2000 ms since the stamp at speed 1.5 adds 3000 to the millisecond value. The
        // long cast truncates any fraction of the float product.
        return AppConstants.msToUs(AppConstants.usToMs(position) + ((long) (((float) (SystemClock.elapsedRealtime() - updateRealtimeMs)) * this.playbackParameters.speed)));
    }

    /**
     * Needs state 3, playWhenReady true and suppression reason 0; the playbackSuppression value
     * itself is not read.
     */
    public final boolean isPlayingAdvancing() {
        return this.playbackState == 3 && this.playWhenReady && this.playbackSuppressionReason == 0;
    }
}
