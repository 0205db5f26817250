/*
 * While the device waits for a licence, how often to ask the service: from "desde" seconds of
 * waiting on, every "cada" seconds.
 */
package unnamed;

public final class RetryWindow {
    public final long from;
    public final long every;

    public RetryWindow(long from, long every) {
        this.from = from;
        this.every = every;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof RetryWindow && from == ((RetryWindow) other).from && every == ((RetryWindow) other).every;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(from) * 31 + Long.hashCode(every);
    }

    @Override
    public String toString() {
        return "Espera(desde=" + from + ", cada=" + every + ")";
    }
}
