/*
 * Adapts a ScheduledFuture to DisposableHandle; disposing cancels the future without interrupting
 * a run that has already started.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;

public final class DisposableFutureHandle implements DisposableHandle {
    public final ScheduledFuture future;

    public DisposableFutureHandle(ScheduledFuture scheduledFuture) {
        this.future = scheduledFuture;
    }

    @Override
    public final void dispose() {
        this.future.cancel(false);
    }

    @Override
    public final String toString() {
        return "DisposableFutureHandle[" + this.future + "]";
    }
}
