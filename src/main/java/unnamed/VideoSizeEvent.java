/*
 * Tells a player listener the new video size.
 */
package unnamed;

public final class VideoSizeEvent implements ListenerEvent {
    public final Event size;

    public VideoSizeEvent(Event size) {
        this.size = size;
    }

    @Override
    public void invoke(Object listener) {
        ((PlayerEventListener) listener).onEvent(this.size);
    }
}
