/*
 * When to ask the panel again about a list's account. A first refusal is checked again after two
 * minutes, so that a second refusal falls inside the window that confirms the expiry; a panel that
 * did not answer, or a renewal that could not start, is retried after a wait that grows with each
 * try in a row (30 s up to 30 min). An answer that settles the matter (accepted, expired, or a list
 * no longer in use) schedules nothing and starts the count again.
 */
package unnamed;

public final class RenewalRetryPolicy {
    public static final long[] WAITS_MS = {30000L, 60000L, 120000L, 300000L, 600000L, 1800000L};
    public static final long CONFIRM_MS = 120000L;

    public int tries;
    public long lastTry = Long.MIN_VALUE;

    /** The wait before the next try of something that keeps failing; now is elapsedRealtime. */
    public synchronized long nextDelay(long now) {
        // A quiet hour since the last try starts the count again.
        if (lastTry == Long.MIN_VALUE || now - lastTry > 3600000L) tries = 0;
        lastTry = now;
        long wait = WAITS_MS[Math.min(tries, WAITS_MS.length - 1)];
        tries++;
        return wait;
    }

    /** The wait before asking again after outcome, or null when nothing is to be asked. */
    public synchronized Long nextDelay(long now, RetryOutcome outcome) {
        switch (outcome) {
            case NO_CONTESTO:
                return nextDelay(now);
            case PRIMER_RECHAZO:
                lastTry = now;
                return CONFIRM_MS;
            default:
                tries = 0;
                lastTry = Long.MIN_VALUE;
                return null;
        }
    }
}
