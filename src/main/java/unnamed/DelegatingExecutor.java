/*
 * Executor that passes each task straight to the wrapped ExecutorService and keeps a Diagnostics
 * reference alongside it.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class DelegatingExecutor implements Executor {
    public final Executor delegate;
    public final Diagnostics dispatcher;

    public DelegatingExecutor(ExecutorService executorService, Diagnostics diagnostics) {
        this.delegate = executorService;
        this.dispatcher = diagnostics;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        // Nothing wraps the task, so rejection and failures are whatever the delegate does.
        this.delegate.execute(runnable);
    }
}
