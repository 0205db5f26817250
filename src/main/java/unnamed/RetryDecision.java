/*
 * What to do after a failed load: action 1 excludes the track, 2 excludes the location, with the
 * time in milliseconds the exclusion lasts.
 */
package unnamed;

public final class RetryDecision {
    public final int action;
    public final long delay;

    public RetryDecision(int action, long delay) {
        this.action = action;
        this.delay = delay;
    }
}
