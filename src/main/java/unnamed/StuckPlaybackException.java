/*
 * Cause of the playback error reported when the player stays stuck for longer than its limit:
 * kind 2 when the position stops moving while it plays, 4 when it stays in one waiting state.
 */
package unnamed;

public final class StuckPlaybackException extends IllegalStateException {
    public final int kind;
    public final long timeoutMs;

    public StuckPlaybackException(int kind, long timeoutMs) {
        super("Player stuck (" + kind + ") for " + timeoutMs + " ms");
        this.kind = kind;
        this.timeoutMs = timeoutMs;
    }
}
