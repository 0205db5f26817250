/*
 * Steps a level counter up after repeated failures and back down after a sustained recovery, with
 * a longer wait for step-downs that keep recurring. Callers feed update() one sample at a time. It
 * returns a Change with the old and new level, or null when nothing changes. retryCount stays
 * between 0 and 2. A step-down needs recovered to stay true for 10 s, 60 s or 300 s, depending on
 * backoffLevel. That level rises each time a step-up follows a step-down within 30 s.
 */
package unnamed;

public final class BackoffTracker {
    /**
     * Indexed by backoffLevel, which update() caps at 2.
     */
    public static final long[] BACKOFF_DELAYS_MS = {10000L, 60000L, 300000L};
    public long windowStart;
    public long firstFailureTime;
    public long lastSuccessTime;
    public long lastFailureTime;
    public final boolean enabled;
    public int lastAttemptCount;
    public int failureStreak;
    public int consecutiveCount;
    public boolean pending;
    public SlopeState state;
    public int backoffLevel;
    public int lastRetryMode;
    public int lastRetryCount;
    public int retryCount;

    public BackoffTracker(int count) {
        // True for counts 1 to 32 inclusive.
        this.enabled = 1 <= count && count < 33;
        this.firstFailureTime = -1L;
        this.lastFailureTime = -1L;
        this.lastSuccessTime = -1L;
        this.state = SlopeState.NINGUNA;
    }

    public final Change update(long now, boolean failed, boolean recovered, int mode, int detail) {
        // Two failed samples in a row are needed for a step-up; any sample that did not fail
        // restarts the count.
        this.failureStreak = failed ? this.failureStreak + 1 : 0;
        if (!recovered) {
            // Any sample that is not recovered restarts the step-down timer, so the wait must be
            // met by an unbroken run.
            this.lastFailureTime = -1L;
        }
        long successTime = this.lastSuccessTime;
        // With a step-down at 100000 and no step-up by 130000, the level falls back to 0 and the
        // step-down mark is cleared.
        if (successTime >= 0 && now - successTime >= 30000) {
            this.backoffLevel = 0;
            this.lastSuccessTime = -1L;
            successTime = -1;
        }
        int maxLevel = 2;
        // Step-ups are blocked before windowStart and stop after two levels.
        if (this.failureStreak >= 2 && this.retryCount < 2 && now >= this.windowStart) {
            if (successTime >= 0) {
                int level = this.backoffLevel + 1;
                this.backoffLevel = level > 2 ? maxLevel : level;
                this.lastSuccessTime = -1L;
            }
            this.failureStreak = 0;
            int current = this.retryCount;
            this.lastRetryCount = current;
            this.lastRetryMode = mode;
            this.state = SlopeState.ASENTANDO_SUBIDA;
            this.retryCount = current + 1;
            return new Change(false, current, current + 1, mode, detail);
        } else if (!recovered || this.retryCount == 0) {
            return null;
        } else {
            long pendingSince = this.lastFailureTime;
            // The first recovered sample only starts the timer.
            if (pendingSince < 0) {
                this.lastFailureTime = now;
                return null;
            } else if (now - pendingSince >= BACKOFF_DELAYS_MS[this.backoffLevel]) {
                this.lastRetryMode = mode;
                this.state = SlopeState.ASENTANDO_BAJADA;
                this.lastFailureTime = -1L;
                this.lastSuccessTime = now;
                int current = this.retryCount;
                this.retryCount = current - 1;
                return new Change(false, current, current - 1, mode, detail);
            } else {
                return null;
            }
        }
    }
}
