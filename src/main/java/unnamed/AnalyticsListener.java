/*
 * Callback interface for playback events that each carry a snapshot, counters, a format or an
 * error. Only onPositionUpdate and onMediaReady must be written; every other method has an empty
 * default body, so an implementation overrides just the events it handles.
 */
package unnamed;

public interface AnalyticsListener {
    /**
     * Must be implemented; has no default body.
     */
    void onPositionUpdate(PlaybackSnapshot playbackSnapshot, int i, long j, long j2);

    /**
     * Also required; the default onMediaChanged below takes the same arguments but does nothing.
     */
    void onMediaReady(PlaybackSnapshot playbackSnapshot, DecoderCounters counters);

    default void onTimelineChanged(SettingsHost settingsHost, SparseFlagSet events) {
    }

    default void onMediaChanged(PlaybackSnapshot playbackSnapshot, DecoderCounters counters) {
    }

    /** An event that carries nothing but its kind (which renderer event it was). */
    default void onEvent(int kind) {
    }

    default void onState(int i) {
    }

    default void onPlayerError(PlaybackSnapshot playbackSnapshot, Exception exc) {
    }

    default void onLoadError(PlaybackSnapshot playbackSnapshot, Exception exc) {
    }

    default void onIndexChanged(PlaybackSnapshot playbackSnapshot, int i) {
    }

    default void onExtra(PlaybackSnapshot playbackSnapshot, Object obj) {
    }

    default void onRepeatMode(PlaybackSnapshot playbackSnapshot, int i) {
    }

    default void onDrmInfo(PlaybackSnapshot playbackSnapshot, Format request) {
    }

    default void onFormat(MediaLoadInfo mediaLoadInfo) {
    }

    default void onVideoFormat(PlaybackSnapshot playbackSnapshot, MediaLoadInfo mediaLoadInfo) {
    }

    default void onAudioInfo(Event event) {
    }

    default void onVideoSize(PlaybackSnapshot playbackSnapshot, Event trackSet) {
    }

    default void onDecoderName(PlaybackSnapshot playbackSnapshot, String str) {
    }

    default void onBytesLoaded(PlaybackSnapshot playbackSnapshot, String str, long j) {
    }

    default void onDrmKeys(PlaybackSnapshot playbackSnapshot, Format request) {
    }

    default void onTracksChanged(PlaybackSnapshot playbackSnapshot, TrackGroups trackGroups) {
    }

    default void onMediaMetadata(PlaybackSnapshot playbackSnapshot, Format format) {
    }

    default void onTrackInfo(ExoPlaybackException playbackError) {
    }
}
