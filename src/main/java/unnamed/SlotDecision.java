/*
 * How the wait for a free connection of a panel account ended: how long it took, the account's
 * state at the end and why it stopped waiting.
 */
package unnamed;

public final class SlotDecision {
    public final long waitedMs;
    public final ConnectionSlot slot;
    public final String reason;

    public SlotDecision(long waitedMs, ConnectionSlot slot, String reason) {
        this.waitedMs = waitedMs;
        this.slot = slot;
        this.reason = reason;
    }
}
