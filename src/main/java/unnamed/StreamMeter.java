/*
 * Estimates the bandwidth from what the loads bring: each transfer's bytes over its time, smoothed
 * so that one slow or fast load moves the estimate only part of the way.
 */
package unnamed;

public final class StreamMeter {
    public static final long INITIAL_BITRATE_ESTIMATE = 1_000_000L;
    public long bitrateEstimate = INITIAL_BITRATE_ESTIMATE;
    public long totalBytesTransferred;

    /** A load brought bytes in elapsedMs. */
    public synchronized void onTransfer(long bytes, long elapsedMs) {
        totalBytesTransferred += bytes;
        if (elapsedMs > 0 && bytes > 0) {
            long sample = bytes * 8000L / elapsedMs;
            bitrateEstimate = (bitrateEstimate * 3 + sample) / 4;
        }
    }

    public synchronized long getBitrateEstimate() {
        return bitrateEstimate;
    }
}
