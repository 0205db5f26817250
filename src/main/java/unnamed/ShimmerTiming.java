/*
 * How many alternatives a failed load still has: maxAttempts locations or tracks in all, of which
 * attemptCount are already excluded.
 */
package unnamed;

public final class ShimmerTiming {
    public final int maxAttempts;
    public final int attemptCount;

    public ShimmerTiming(int maxAttempts, int attemptCount) {
        this.maxAttempts = maxAttempts;
        this.attemptCount = attemptCount;
    }
}
