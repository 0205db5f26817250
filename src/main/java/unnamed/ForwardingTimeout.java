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
    public final Timeout a() {
        return this.delegate.a();
    }

    @Override
    public final Timeout b() {
        return this.delegate.b();
    }

    @Override
    public final long c() {
        return this.delegate.c();
    }

    @Override
    public final Timeout d(long j) {
        return this.delegate.d(j);
    }

    @Override
    public final boolean hasDeadline() {
        return this.delegate.hasDeadline();
    }

    @Override
    public final void throwIfReached() throws InterruptedIOException {
        this.delegate.throwIfReached();
    }

    // timeout given in milliseconds
    @Override
    public final Timeout g(long j) {
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        // The unit is only null-checked, and j is passed on to the delegate unconverted.
        timeUnit.getClass();
        return this.delegate.g(j);
    }
}
