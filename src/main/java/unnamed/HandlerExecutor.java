/*
 * Adapts an Android Handler to Executor by posting each command to the handler's queue.
 */
package unnamed;

import android.os.Handler;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class HandlerExecutor implements Executor {
    public final Handler handler;

    public HandlerExecutor(@NonNull final Handler handler) {
        this.handler = handler;
    }

    @Override
    public void execute(@NonNull final Runnable command) {
        // Fails fast with NullPointerException on a null command.
        command.getClass();
        // post returns false when the handler's looper is quitting, which is reported as a
        // rejection.
        if (!handler.post(command)) {
            throw new RejectedExecutionException(handler + " is shutting down");
        }
    }
}
