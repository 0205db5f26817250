/*
 * Tells each listener it is called with about the player's pendingState, reading the state when
 * invoked rather than when this object is built.
 */
package unnamed;

public final class ValueConsumer implements ListenerEvent {
    public final PlayerCore player;

    public ValueConsumer(PlayerCore player) {
        this.player = player;
    }

    @Override
    public void invoke(Object obj) {
        ((PlayerEventListener) obj).onPlaybackStateChanged(this.player.pendingState);
    }
}
