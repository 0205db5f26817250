/*
 * Holds an optional absolute deadline and a separate timeout, both in nanoseconds. throwIfReached
 * enforces the deadline.
 */
package unnamed;

import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

public class Timeout {
    public static final UnlimitedTimeout NONE = new UnlimitedTimeout();
    /**
     * The flag gates deadlineNanos, so clearDeadline can leave a stale value behind without any
     * effect.
     */
    public boolean hasDeadline;
    public long deadlineNanos;
    public long timeoutNanos;

    public Timeout clearDeadline() {
        this.hasDeadline = false;
        return this;
    }

    public Timeout clearTimeout() {
        this.timeoutNanos = 0L;
        return this;
    }

    /**
     * Asks Logger2.stateError to report the missing deadline. 0 is returned only if that call
     * returns.
     */
    public long requireDeadlineNanos() {
        if (this.hasDeadline) {
            return this.deadlineNanos;
        }
        Logger2.stateError("No deadline");
        return 0L;
    }

    public Timeout setDeadline(long deadlineNanoTime) {
        this.hasDeadline = true;
        this.deadlineNanos = deadlineNanoTime;
        return this;
    }

    public boolean isDeadlineSet() {
        return this.hasDeadline;
    }

    public void throwIfReached() throws InterruptedIOException {
        // An interrupt is checked before the deadline, so an interrupted thread always gets
        // "interrupted".
        if (Thread.currentThread().isInterrupted()) {
            throw new InterruptedIOException("interrupted");
        }
        // Comparing the difference, rather than the two values directly, stays correct when
        // System.nanoTime wraps around.
        if (this.hasDeadline && this.deadlineNanos - System.nanoTime() <= 0) {
            throw new InterruptedIOException("deadline reached");
        }
    }

    /**
     * The argument is in milliseconds: 1500 becomes 1,500,000,000 ns. Zero is accepted, and a
     * negative value is passed to Logger2.argumentError.
     */
    public Timeout setTimeout(long timeout) {
        TimeUnit unit = TimeUnit.MILLISECONDS;
        if (timeout >= 0) {
            this.timeoutNanos = unit.toNanos(timeout);
            return this;
        }
        Logger2.argumentError(Texts.prefix(timeout, "timeout < 0: "));
        return null;
    }
}
