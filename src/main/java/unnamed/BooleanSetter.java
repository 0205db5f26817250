/*
 * Listener event that tells a PlayerListener play-when-ready changed, storing the int as a boolean
 * (any nonzero value is true) and passing it on as 1 or 0.
 */
package unnamed;

public final class BooleanSetter implements ListenerEvent {
    public final PlaybackInfo owner;
    public final boolean value;

    public BooleanSetter(PlaybackInfo owner, int value) {
        this.owner = owner;
        this.value = value != 0;
    }

    @Override
    public final void invoke(Object listener) {
        PlayerEventListener playerListener = (PlayerEventListener) listener;
        playerListener.onPlayWhenReadyChanged(1, this.value);
    }
}
