/*
 * Tracks one proxy's availability: tryAcquire claims it, remainingWait reports how long until it
 * could be claimed, and onResult releases it and sets the next retry time from the outcome. All
 * three methods lock the instance, and onResult is the only place that clears busy.
 */
package unnamed;

/**
 * Espera entre reintentos por proxy (recuerda cuándo puede reintentarse y no deja que
 * dos trabajos lo usen a la vez).
 */
public final class ProxyState {
    public boolean busy;
    public long retryAt;
    public int failures;

    public final boolean tryAcquire(long now) {
        synchronized (this) {
            // Fails while another job holds the proxy or before retryAt; otherwise it sets busy
            // under the lock.
            if (busy || now < retryAt) {
                return false;
            }
            busy = true;
        }
        return true;
    }

    public final synchronized long remainingWait(long now) {
        long wait;
        if (busy) {
            // While the proxy is busy, a fixed 10000 ms is returned.
            wait = 10000L;
        } else {
            long left = retryAt - now;
            wait = 0L;
            // A retryAt already in the past clamps to 0, e.g. retryAt 5000 and now 7000 gives 0.
            if (left >= 0L) {
                wait = left;
            }
        }
        return wait;
    }

    public final synchronized Long onResult(long now, RetryOutcome outcome) {
        int failureCount = 0;
        busy = false;
        RetryOutcome noAnswer = RetryOutcome.NO_CONTESTO;
        // Only NO_CONTESTO counts toward consecutive failures; any other outcome resets the count
        // to 0.
        if (outcome == noAnswer) {
            failureCount = failures + 1;
            failures = failureCount;
        } else {
            failures = 0;
        }
        ValuePair delay;
        if (outcome == RetryOutcome.PRIMER_RECHAZO) {
            Long wait = 90000L;
            Boolean report = Boolean.TRUE;
            delay = new ValuePair(wait, report);
        } else if (outcome == noAnswer && failureCount <= 3) {
            Long wait = 60000L;
            Boolean report = Boolean.TRUE;
            delay = new ValuePair(wait, report);
        } else if (outcome == RetryOutcome.RENOVANDO) {
            Long wait = 120000L;
            Boolean report = Boolean.FALSE;
            delay = new ValuePair(wait, report);
        } else {
            Long wait = 300000L;
            Boolean report = Boolean.FALSE;
            delay = new ValuePair(wait, report);
        }
        long waitMillis = ((Number) delay.first).longValue();
        boolean reportWait = (Boolean) delay.second;
        this.retryAt = now + waitMillis;
        // Only the first-rejection and early no-answer cases return their delay; all others return
        // null.
        return reportWait ? Long.valueOf(waitMillis) : null;
    }
}
