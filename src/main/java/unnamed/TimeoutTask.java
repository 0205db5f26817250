/*
 * Call wrapper that, when run, cancels itself with a TimeoutCancellationException whose message
 * carries the configured timeout. Its name appends the timeout to the parent's one.
 */
package unnamed;

import java.util.Objects;

import kotlinx.coroutines.TimeoutCancellationException;

public final class TimeoutTask extends DelegatingCall implements Runnable {
    public final long timeoutMillis;

    public TimeoutTask(long timeoutMillis, Continuation parent) {
        // A null context from parent throws here, before the superclass constructor runs.
        super(parent, Objects.requireNonNull(parent.getContext()));
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public final String nameString$kotlinx_coroutines_core() {
        long millis = this.timeoutMillis;
        String baseDescription = new StringBuilder(super.nameString$kotlinx_coroutines_core())
                .append("(timeMillis=")
                .append(millis)
                .append(')')
                .toString();
        return baseDescription;
    }

    @Override
    public final void run() {
        String message = "Timed out waiting for " + this.timeoutMillis + " ms";
        TimeoutCancellationException exception = new TimeoutCancellationException(message, this);
        cancelCoroutine(exception);
    }
}
