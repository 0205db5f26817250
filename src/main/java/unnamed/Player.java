/*
 * The app's player: what the screens and controls call on it. Times are in milliseconds unless a
 * name says Us; -9223372036854775807 is an unknown time. Playback states: 1 idle, 2 buffering,
 * 3 ready, 4 ended. Commands: 1 play/pause, 5 seek, 17 timeline, 29 track selection parameters,
 * 30 tracks. Listeners hear the changes on the thread that made the player.
 */
package unnamed;

import android.net.Uri;

public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    /** Sets what to play: a stream's address, read through the player's data sources. */
    void setMediaUri(Uri uri);

    void prepare();

    void play();

    void pause();

    void setPlayWhenReady(boolean playWhenReady);

    boolean isPlayRequested();

    void seekTo(long positionMs);

    void stop();

    void release();

    int getPlaybackState();

    /** Same as getPlaybackState. */
    int getState();

    /** Ready, asked to play and not suppressed. */
    boolean isPlaying();

    /** 0, or why playback is held while asked to play (1: the audio focus was lost). */
    int getSuppressionReason();

    ExoPlaybackException getPlayerError();

    long getDuration();

    long getCurrentPosition();

    /** Same as getCurrentPosition. */
    long getPosition();

    /** Same as getCurrentPosition. */
    long getPositionMs();

    long getBufferedPosition();

    /** Same as getBufferedPosition. */
    long getBuffered();

    /** How far behind the live edge playback is, or -9223372036854775807 when not live. */
    long getLiveOffset();

    boolean isCommandAvailable(int command);

    /** Same as isCommandAvailable. */
    boolean isSupported(int command);

    Timeline getCurrentTimeline();

    int getCurrentPeriodIndex();

    int getCurrentMediaItemIndex();

    TrackGroups getCurrentTracks();

    ConfigOptions getConfig();

    void applyOptions(ConfigOptions options);

    /** The video output: a Surface, a SurfaceView, a SurfaceHolder or null. */
    void setVideoOutput(Object output);

    void setVolume(float volume);

    void addListener(PlayerEventListener listener);

    void removeListener(PlayerEventListener listener);
}
