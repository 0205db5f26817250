/*
 * Call wrapper that, when run, cancels its task and fails with an oo1 whose message carries the
 * configured timeout. describe appends the timeout to the parent's description.
 */
package unnamed;

import java.util.Objects;

public final class TimeoutTask extends DelegatingCall implements Runnable {
    public final long timeoutMillis;

    public TimeoutTask(long timeoutMillis, qo1 parent) {
        yr context = parent.j;
        // A null context from parent throws here, before the superclass constructor runs.
        Objects.requireNonNull(context);
        super(parent, context);
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public final String describe() {
        long millis = this.timeoutMillis;
        String baseDescription = new StringBuilder(super.describe())
                .append("(timeMillis=")
                .append(millis)
                .append(')')
                .toString();
        return baseDescription;
    }

    @Override
    public final void run() {
        ResultUtils.cancel(this.task);

        String message = "Timed out waiting for " + this.timeoutMillis + " ms";
        oo1 exception = new oo1(message, this);
        fail(exception);
    }
}
