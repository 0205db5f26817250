/*
 * Tracks consecutive failures, capped at 5, and gates retries with a waiting time taken from a
 * minute table indexed by failure count. All methods are synchronized, so the count and timestamp
 * change together.
 */
package unnamed;

public final class RetryBackoff2 {
    /**
     * Index failures − 1 selects the wait, so 3 failures give 20 minutes = 1200000 ms.
     */
    public static final long[] BACKOFF_MINUTES = {5L, 10L, 20L, 40L, 60L};
    public int failures;
    public long lastSuccessTime;
    public Object clock;

    public RetryBackoff2() {
        this.clock = new ConfigProvider((byte) 4);
    }

    public synchronized long currentBackoffMs() {
        long j;
        int i = this.failures;
        j = 0;
        if (i != 0) {
            j = BACKOFF_MINUTES[i - 1] * 60000L;
        }
        return j;
    }

    public synchronized void reset() {
        this.failures = 0;
    }

    public synchronized void recordFailure() {
        // The failure time comes from the clock and is stored in lastSuccessTime. The count stops
        // growing at 5, so the wait never exceeds 60 minutes.
        this.lastSuccessTime = ((Number) ((Task) this.clock).invoke()).longValue();
        int i = this.failures;
        if (i < 5) {
            this.failures = i + 1;
        }
    }

    public synchronized long remainingBackoffMs() {
        if (this.failures == 0) {
            return 0L;
        }
        // The time left is failure time + wait − now, clamped to 0. For example, with 20 minutes
        // pending and 500000 ms elapsed, 700000 ms remain.
        long currentTime = this.lastSuccessTime + currentBackoffMs();
        long longValue = ((Number) ((Task) this.clock).invoke()).longValue();
        long j = currentTime - longValue;
        return j < 0L ? 0L : j;
    }

    public synchronized boolean canRetry() {
        boolean z;
        if (this.failures != 0) {
            long longValue = ((Number) ((Task) this.clock).invoke()).longValue();
            long j = this.lastSuccessTime;
            long currentBackoffMs = currentBackoffMs();
            // A retry is allowed once the elapsed time reaches the wait, and always when there are
            // no failures.
            if (longValue - j >= currentBackoffMs) {
                z = true;
            } else {
                z = false;
            }
        } else {
            z = true;
        }
        return z;
    }

    public RetryBackoff2(int i) {}
}
