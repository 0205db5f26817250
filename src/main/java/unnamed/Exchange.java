/*
 * Turns the 33-bit 90 kHz timestamps of MPEG streams into microseconds that start near the first
 * sample's time (firstSampleTimestampUs) and keep growing across the wrap of the 33-bit counter.
 * timestamp is the offset found from the first timestamp (-9223372036854775807 until then).
 */
package unnamed;

public final class Exchange {
    public static final long MODE_NO_OFFSET = Long.MAX_VALUE;
    private static final long MAX_PTS_PLUS_ONE = 0x200000000L;

    public long firstSampleTimestampUs;
    /** Offset added to every adjusted time; -9223372036854775807 until the first one is seen. */
    public long timestamp;
    public long lastUnadjustedTimestampUs;

    public Exchange(long firstSampleTimestampUs) {
        reset(firstSampleTimestampUs);
    }

    public synchronized void reset(long firstSampleTimestampUs) {
        this.firstSampleTimestampUs = firstSampleTimestampUs;
        this.timestamp = firstSampleTimestampUs == MODE_NO_OFFSET ? 0 : -9223372036854775807L;
        this.lastUnadjustedTimestampUs = -9223372036854775807L;
    }

    /** The last adjusted time given out, or -9223372036854775807 when none was. */
    public synchronized long getLast() {
        return this.lastUnadjustedTimestampUs != -9223372036854775807L
                ? this.lastUnadjustedTimestampUs + this.timestamp
                : this.firstSampleTimestampUs != MODE_NO_OFFSET ? this.firstSampleTimestampUs : -9223372036854775807L;
    }

    /** Adjusts a 90 kHz PES timestamp, choosing the 33-bit wrap closest to the last one seen. */
    public synchronized long adjust(long pts90Khz) {
        if (pts90Khz == -9223372036854775807L) {
            return -9223372036854775807L;
        }
        if (this.lastUnadjustedTimestampUs != -9223372036854775807L) {
            long lastPts = scaleTime(this.lastUnadjustedTimestampUs);
            long closestWrapCount = (lastPts + (MAX_PTS_PLUS_ONE / 2)) / MAX_PTS_PLUS_ONE;
            long ptsWrapBelow = pts90Khz + (MAX_PTS_PLUS_ONE * (closestWrapCount - 1));
            long ptsWrapAbove = pts90Khz + (MAX_PTS_PLUS_ONE * closestWrapCount);
            pts90Khz = Math.abs(ptsWrapBelow - lastPts) < Math.abs(ptsWrapAbove - lastPts) ? ptsWrapBelow : ptsWrapAbove;
        }
        return adjustUs(pts90Khz * 1000000L / 90000L);
    }

    private long adjustUs(long timeUs) {
        if (this.timestamp == -9223372036854775807L) {
            this.timestamp = this.firstSampleTimestampUs - timeUs;
        }
        this.lastUnadjustedTimestampUs = timeUs;
        return timeUs + this.timestamp;
    }

    /**
     * The time a 90 kHz timestamp stands for under the offset already found, without taking it as
     * the last one seen.
     */
    public synchronized long unadjust(long pts90Khz) {
        long timeUs = pts90Khz * 1000000L / 90000L;
        return this.timestamp == -9223372036854775807L ? timeUs : timeUs + this.timestamp;
    }

    /** Microseconds to 90 kHz ticks. */
    public static long scaleTime(long timeUs) {
        return timeUs * 90000L / 1000000L;
    }
}
