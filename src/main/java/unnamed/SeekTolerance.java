/*
 * Describes how far a seek may move from the requested position to land on a sync point, with
 * before and after tolerances in microseconds. resolveSeekPositionUs widens the position into a
 * saturated window and chooses between two candidate sync positions inside it.
 */
package unnamed;

public final class SeekTolerance {
    /**
     * Same instance as EXACT, assigned in the static block.
     */
    public static final SeekTolerance DEFAULT;
    public static final SeekTolerance EXACT = new SeekTolerance(0, 0);
    public static final SeekTolerance CLOSEST_SYNC = new SeekTolerance(Long.MAX_VALUE, Long.MAX_VALUE);
    public static final SeekTolerance PREVIOUS_SYNC = new SeekTolerance(Long.MAX_VALUE, 0);
    public final long toleranceAfterUs;
    public final long toleranceBeforeUs;

    static {
        new SeekTolerance(0, Long.MAX_VALUE);
        DEFAULT = EXACT;
    }

    public SeekTolerance(long toleranceBeforeUs, long toleranceAfterUs) {
        Checks.checkArgument(toleranceBeforeUs >= 0);
        Checks.checkArgument(toleranceAfterUs >= 0);
        this.toleranceBeforeUs = toleranceBeforeUs;
        this.toleranceAfterUs = toleranceAfterUs;
    }

    public final long resolveSeekPositionUs(long positionUs, long firstSyncUs, long secondSyncUs) {
        long toleranceBeforeUs = this.toleranceBeforeUs;
        long toleranceAfterUs = this.toleranceAfterUs;
        // With zero tolerance on both sides, no window is built and the requested position is
        // returned unchanged.
        if (toleranceBeforeUs == 0 && toleranceAfterUs == 0) {
            return positionUs;
        }
        String str = AppConstants.TAG;
        long difference = positionUs - toleranceBeforeUs;
        // saturating subtraction; an overflow falls back to Long.MIN_VALUE below
        long minPositionUs = ((toleranceBeforeUs ^ positionUs) >= 0) | ((positionUs ^ difference) >= 0) ? difference : ((difference >>> 63) ^ 1L) + Long.MAX_VALUE;
        if ((minPositionUs == Long.MIN_VALUE && difference != Long.MIN_VALUE) || (minPositionUs == Long.MAX_VALUE && difference != Long.MAX_VALUE)) {
            minPositionUs = Long.MIN_VALUE;
        }
        long maxPositionUs = AppConstants.addSaturated(positionUs, toleranceAfterUs);
        boolean firstSyncInRange = minPositionUs <= firstSyncUs && firstSyncUs <= maxPositionUs;
        boolean secondSyncInRange = minPositionUs <= secondSyncUs && secondSyncUs <= maxPositionUs;
        // Example: before 1000, after 500 and position 10000 give the window 9000 to 10500; syncs
        // 9200 and 10300 both fit at distances 800 and 300, so 10300 is returned. A tie goes to
        // the first sync.
        if (firstSyncInRange && secondSyncInRange) {
            return Math.abs(firstSyncUs - positionUs) <= Math.abs(secondSyncUs - positionUs) ? firstSyncUs : secondSyncUs;
        } else if (firstSyncInRange) {
            return firstSyncUs;
        } else if (secondSyncInRange) {
            return secondSyncUs;
        }
        return minPositionUs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || SeekTolerance.class != obj.getClass()) {
            return false;
        }
        SeekTolerance other = (SeekTolerance) obj;
        if (this.toleranceBeforeUs == other.toleranceBeforeUs && this.toleranceAfterUs == other.toleranceAfterUs) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each tolerance is truncated to its low 32 bits, so equal objects hash equally but
        // tolerances differing only in high bits collide; Long.MAX_VALUE truncates to -1.
        return (((int) this.toleranceBeforeUs) * 31) + ((int) this.toleranceAfterUs);
    }
}
