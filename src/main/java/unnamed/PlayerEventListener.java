/*
 * Hears what the player does, on the thread that made it: state, play-when-ready and is-playing
 * changes, errors, the timeline and tracks, position jumps, the video size and first frame,
 * subtitles and metadata, loading, playback parameters and suppression. Every callback does
 * nothing unless overridden.
 */
package unnamed;

import java.util.List;

public interface PlayerEventListener {
    default void onPlaybackStateChanged(int state) {
    }

    default void onPlayWhenReadyChanged(int reason, boolean playWhenReady) {
    }

    default void onRepeatModeChanged(int repeatMode) {
    }

    default void onIsPlayingChanged(boolean isPlaying) {
    }

    default void onPlayerError(ExoPlaybackException error) {
    }

    default void onTimelineChanged(Timeline timeline, int reason) {
    }

    default void onTracksChanged(TrackGroups tracks) {
    }

    /** The position jumped (reason 1: a seek, 0: the next period). */
    default void onPositionDiscontinuity(int reason, PlaybackPosition oldPosition, PlaybackPosition newPosition) {
    }

    /** The video's size changed. */
    default void onEvent(Event videoSize) {
    }

    default void onSurfaceSizeChanged(int width, int height) {
    }

    default void onRenderedFirstFrame() {
    }

    default void onCues(CueBatch cues) {
    }

    default void onMetadata(TimedMetadata metadata) {
    }

    default void onMediaDetails(MediaMetadata details) {
    }

    default void onPlaybackDetails(MediaMetadata details) {
    }

    default void onPlaylistChanged(List items) {
    }

    default void onSkipSilenceEnabledChanged(boolean enabled) {
    }

    default void onLoadingChanged(boolean isLoading) {
    }

    default void onPlayerStateChanged(int state, boolean playWhenReady) {
    }

    default void onSuppressionReasonChanged(int reason) {
    }

    default void onParametersChanged(PlaybackParameters parameters) {
    }

    default void onErrorChanged(ExoPlaybackException error) {
    }

    default void onError(ExoPlaybackException error) {
    }
}
