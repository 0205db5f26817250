/*
 * One request a RateLimiter counted: when it was made (elapsedRealtime ms).
 */
package unnamed;

public final class RateEvent {
    public final long time;

    public RateEvent(long time) {
        this.time = time;
    }
}
