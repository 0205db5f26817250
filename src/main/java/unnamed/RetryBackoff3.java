/*
 * Tracks retry attempts and, from a fixed three-step delay table, reports how long the next
 * attempt must still wait.
 */
package unnamed;

public final class RetryBackoff3 {
    public static final long[] DELAYS = {0L, 1000L, 2500L};
    public int attempts;
    public long lastAttempt;
    public int count;
    public long timestamp;

    public final Long remainingDelay(long delayMillis) {
        int i2 = this.attempts;

        // Once attempts reaches 3 the table is exhausted and null is returned.
        if (i2 >= 3) {
            return null;
        } else {
            // The table delay minus the time since lastAttempt, clamped at 0: attempt 2,
            // lastAttempt 10000, argument 11000 gives 2500 - 1000 = 1500.
            long diff = DELAYS[i2] - (delayMillis - lastAttempt);

            if (diff < 0L) {
                return 0L;
            }
            return diff;
        }
    }
}
