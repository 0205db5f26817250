/*
 * Holds a timeout in milliseconds; the no-argument form uses 0.
 */
package unnamed;

public final class TimeoutSignal extends Coroutines {
    public final long timeoutMs;

    public TimeoutSignal(long j) {
        this.timeoutMs = j;
    }

    public TimeoutSignal() {
        this(0L);
    }
}
