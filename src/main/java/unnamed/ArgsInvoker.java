/*
 * A listener event that calls onPositionDiscontinuity on a PlayerEventListener with the stored int and
 * two positions.
 */
package unnamed;

public final class ArgsInvoker implements ListenerEvent {
    public final int intArg;
    public final PlaybackPosition firstArg;
    public final PlaybackPosition secondArg;

    public ArgsInvoker(int intArg, PlaybackPosition firstArg, PlaybackPosition secondArg) {
        this.intArg = intArg;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final void invoke(Object obj) {
        // The argument must be a non-null PlayerEventListener, or the cast or getClass throws.
        PlayerEventListener playerEventListener = (PlayerEventListener) obj;
        playerEventListener.getClass();
        playerEventListener.onPositionDiscontinuity(this.intArg, this.firstArg, this.secondArg);
    }
}
