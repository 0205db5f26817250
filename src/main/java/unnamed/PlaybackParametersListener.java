/*
 * Told when the playback speed or pitch in force changes.
 */
package unnamed;

public interface PlaybackParametersListener {
    void onPlaybackParametersChanged(PlaybackParameters playbackParameters);
}
