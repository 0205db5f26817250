/*
 * The catalog refresh's retry state: whether a refresh is running, when the next try is due
 * (Long.MIN_VALUE for none) and how many tries failed in a row. Callers lock the object itself
 * while they change the three together; logging out and a retry
 * the user asks for put them back (reset).
 */
package unnamed;

public final class RetryBackoff {
    public boolean busy;
    public long retryAt = Long.MIN_VALUE;
    public int failures;

    /** Forgets earlier failures, so the next load may start at once. */
    public synchronized void reset() {
        this.busy = false;
        this.retryAt = Long.MIN_VALUE;
        this.failures = 0;
    }
}
