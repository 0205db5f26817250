/*
 * Passes a video output's events on to a player listener: the video's new size, as it is about
 * to be shown.
 */
package unnamed;

public final class MediaEventRelay {
    public final PlayerEventListener listener;

    public MediaEventRelay(PlayerEventListener listener) {
        this.listener = listener;
    }
}
