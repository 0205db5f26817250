/*
 * A plain counter record whose constructor can zero any of its first seven values through a bit
 * mask, and whose format method writes all twelve values as one comma-separated line. StatsTracker
 * keeps a host's figures in them, in order: connections, summed response ms, cushion measures and
 * ms at 3 s, slow (errors), cushion measures and ms at 15 s, moves and their ms, slow waits, seconds
 * sending (rebufferMillis) and stalls (skips).
 */
package unnamed;

public final class PlaybackStats {
    public int count;
    public long totalBytes;
    public int peakCount;
    public long elapsedMillis;
    public int errors;
    public int retries;
    public long bytes;
    public int droppedFrames;
    public long bufferedMillis;
    public int lateFrames;
    public long rebufferMillis;
    public int skips;

    // Each set bit in the mask replaces the matching argument with zero.
    public PlaybackStats(int count, long totalBytes, int peakCount, long elapsedMillis, int errors, int retries, long bytes, int mask) {
        // Bit n matches the n-th argument; for example, mask 5 (1|4) sets count and peakCount to 0
        // and keeps the rest.
        this.count = (mask & 1) != 0 ? 0 : count;
        this.totalBytes = (mask & 2) != 0 ? 0L : totalBytes;
        this.peakCount = (mask & 4) != 0 ? 0 : peakCount;
        this.elapsedMillis = (mask & 8) != 0 ? 0L : elapsedMillis;
        this.errors = (mask & 16) != 0 ? 0 : errors;
        this.retries = (mask & 32) != 0 ? 0 : retries;
        // The test is written the other way round, but the result is the same: bit 64 set gives 0.
        this.bytes = (mask & 64) == 0 ? bytes : 0L;
        // These five have no constructor argument and always start at zero.
        this.droppedFrames = 0;
        this.bufferedMillis = 0L;
        this.lateFrames = 0;
        this.rebufferMillis = 0L;
        this.skips = 0;
    }

    /**
     * The fields are written in declaration order with no spaces and no header, so any reader of
     * this line depends on that order.
     */
    public final String format() {
        return count + "," + totalBytes + "," + peakCount + "," + elapsedMillis + "," + errors + "," + retries + "," + bytes + "," + droppedFrames + "," + bufferedMillis + "," + lateFrames + "," + rebufferMillis + "," + skips;
    }
}
