/*
 * How the player's double-tap hint behaves: how long it stays on screen, in milliseconds.
 */
package unnamed;

public final class DoubleTapSettings {
    public final long hintDuration;

    public DoubleTapSettings(long hintDuration) {
        this.hintDuration = hintDuration;
    }
}
