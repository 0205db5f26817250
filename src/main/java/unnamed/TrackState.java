/*
 * Per-track timing kept by TimelineState while seams of a live stream are stitched: whether the
 * track takes part (active) and is the audio anchor, its last sample time (Long.MIN_VALUE before
 * the first) and usual spacing, the shared stamp of its last sample, and its part in a pending
 * jump (waiting to confirm, or synced at syncTimestamp with syncDelta), with its streak of small
 * steps while it waits.
 */
package unnamed;

public final class TrackState {
    public final boolean active;
    public final boolean anchor;
    public long sequence;
    public long lastTimestamp = Long.MIN_VALUE;
    public long lastDelta;
    public boolean synced;
    public long syncTimestamp;
    public long syncDelta;
    public boolean pendingSync;
    public long syncReferenceTime;
    public long streakStart = Long.MIN_VALUE;
    public int streakCount;

    public TrackState(boolean active, boolean anchor) {
        this.active = active;
        this.anchor = anchor;
    }
}
