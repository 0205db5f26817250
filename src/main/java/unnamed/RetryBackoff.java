/*
 * The catalog refresh's retry state: whether a refresh is running, when the next try is due
 * (Long.MIN_VALUE for none) and how many tries failed in a row. Callers lock the object itself
 * while they change the three together; logging out puts them back.
 */
package unnamed;

public final class RetryBackoff {
    public boolean busy;
    public long retryAt = Long.MIN_VALUE;
    public int failures;
}
