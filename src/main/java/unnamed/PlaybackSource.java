/*
 * Contract for playback: delay, playing state, position, seeking and event handling.
 */
package unnamed;

public interface PlaybackSource {

    long getDelay();

    boolean isPlaying();

    long getPosition();

    void seekTo(long position);

    boolean onEvent(PlaybackEvent event);
}
