/*
 * Runs one Loader at a time on its own thread and reports the outcome on the thread that started
 * it. currentTask is the running (or retry-waiting) task; fatalError the error that ended loading
 * for good, thrown again by maybeThrowError.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class LoadRunner {
    /** Hears how a load ended. onLoadError returns the retry delay, or -9223372036854775807 to stop. */
    public interface Callback {
        void onLoadCompleted(Loader loadable);

        void onLoadCanceled(Loader loadable, boolean released);

        long onLoadError(Loader loadable, IOException error, int errorCount);
    }

    private final ExecutorService executor;
    public LoadTask currentTask;
    public IOException fatalError;

    public LoadRunner(String threadName) {
        this.executor = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, threadName);
            thread.setDaemon(true);
            return thread;
        });
    }

    public boolean isLoading() {
        return this.currentTask != null;
    }

    public boolean hasFatalError() {
        return this.fatalError != null;
    }

    public void startLoading(Loader loadable, Callback callback, int defaultMinRetryCount) {
        Looper looper = Looper.myLooper();
        if (looper == null) {
            throw new IllegalStateException("startLoading needs a looper thread");
        }
        this.fatalError = null;
        LoadTask task = new LoadTask(this, loadable, callback, new Handler(looper), defaultMinRetryCount);
        this.currentTask = task;
        execute(task);
    }

    void execute(LoadTask task) {
        if (!this.executor.isShutdown()) {
            this.executor.execute(task);
        }
    }

    public void cancelLoading() {
        LoadTask task = this.currentTask;
        if (task != null) {
            task.cancel();
        }
    }

    /** Throws the fatal error, or the current task's error once it failed more than minRetryCount times. */
    public void maybeThrowError(int minRetryCount) throws IOException {
        if (this.fatalError != null) {
            throw this.fatalError;
        }
        LoadTask task = this.currentTask;
        if (task != null) {
            int limit = minRetryCount == Integer.MIN_VALUE ? task.defaultMinRetryCount : minRetryCount;
            if (task.currentError != null && task.errorCount > limit) {
                throw task.currentError;
            }
        }
    }

    /** Releases the runner; the callback (the owner of what was loading) lets its data go next. */
    public void release(ReleaseListener releaseCallback) {
        cancelLoading();
        this.executor.execute(releaseCallback::onReleased);
        this.executor.shutdown();
    }

    public void release() {
        cancelLoading();
        this.executor.shutdownNow();
    }
}
