/*
 * Wraps another Timeout and forwards every call unchanged to delegate. Because the field is public
 * and mutable, reassigning it redirects all later calls to a different timeout.
 */
package unnamed;

import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

public final class ForwardingTimeout extends Timeout {
    public Timeout delegate;

    public ForwardingTimeout(Timeout timeout) {
        // A null timeout fails here, at construction, rather than on the first forwarded call.
        timeout.getClass();
        this.delegate = timeout;
    }

    @Override
    public final Timeout clearDeadline() {
        return this.delegate.clearDeadline();
    }

    @Override
    public final Timeout clearTimeout() {
        return this.delegate.clearTimeout();
    }

    @Override
    public final long requireDeadlineNanos() {
        return this.delegate.requireDeadlineNanos();
    }

    @Override
    public final Timeout setDeadline(long j) {
        return this.delegate.setDeadline(j);
    }

    @Override
    public final boolean isDeadlineSet() {
        return this.delegate.isDeadlineSet();
    }

    @Override
    public final void throwIfReached() throws InterruptedIOException {
        this.delegate.throwIfReached();
    }

    // timeout given in milliseconds
    @Override
    public final Timeout setTimeout(long j) {
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        // The unit is only null-checked, and j is passed on to the delegate unconverted.
        timeUnit.getClass();
        return this.delegate.setTimeout(j);
    }
}
