/*
 * A clock that gives the playback position, such as the audio output's; it may also change the
 * playback speed and say whether it skipped silence since last asked.
 */
package unnamed;

public interface MediaClock {
    long getPositionUs();

    PlaybackParameters getPlaybackParameters();

    void setPlaybackParameters(PlaybackParameters playbackParameters);

    default boolean hasSkippedSilenceSinceLastCall() {
        return false;
    }
}
