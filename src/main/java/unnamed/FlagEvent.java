/*
 * Tells a player listener that skipping silences was switched on or off (kind 1); any other kind
 * is not delivered.
 */
package unnamed;

public final class FlagEvent implements ListenerEvent {
    public final boolean enabled;
    public final byte kind;

    public FlagEvent(boolean enabled, byte kind) {
        this.enabled = enabled;
        this.kind = kind;
    }

    @Override
    public void invoke(Object listener) {
        if (kind == 1) {
            ((PlayerEventListener) listener).onSkipSilenceEnabledChanged(enabled);
        }
    }
}
