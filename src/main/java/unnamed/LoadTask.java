/*
 * One Loader run by a LoadRunner: runs it on the runner's thread, and when it fails asks the
 * callback whether and when to retry. errorCount counts the failures in a row and currentError is
 * the last one; once errorCount passes the allowed retries the error is reported as fatal.
 */
package unnamed;

import android.os.Handler;
import android.os.SystemClock;

import java.io.IOException;

public final class LoadTask implements Runnable {
    public final LoadRunner runner;
    public final Loader loadable;
    public final LoadRunner.Callback callback;
    public final Handler callbackHandler;
    public final int defaultMinRetryCount;
    public IOException currentError;
    public int errorCount;
    public volatile boolean canceled;
    private volatile Thread executorThread;

    public LoadTask(LoadRunner runner, Loader loadable, LoadRunner.Callback callback, Handler callbackHandler, int defaultMinRetryCount) {
        this.runner = runner;
        this.loadable = loadable;
        this.callback = callback;
        this.callbackHandler = callbackHandler;
        this.defaultMinRetryCount = defaultMinRetryCount;
    }

    public void cancel() {
        this.canceled = true;
        this.loadable.cancelLoad();
        Thread thread = this.executorThread;
        if (thread != null) {
            thread.interrupt();
        }
    }

    @Override
    public void run() {
        IOException error = null;
        try {
            this.executorThread = Thread.currentThread();
            if (!this.canceled) {
                this.loadable.load();
            }
        } catch (IOException e) {
            error = e;
        } catch (Exception e) {
            error = this.canceled ? null : new UnavailableException(e);
        } catch (Error e) {
            error = new UnavailableException(e);
        } finally {
            this.executorThread = null;
        }
        final IOException result = error;
        this.callbackHandler.post(() -> finish(result));
    }

    private void finish(IOException error) {
        if (this.runner.currentTask == this) {
            this.runner.currentTask = null;
        }
        if (this.canceled) {
            this.callback.onLoadCanceled(this.loadable, false);
            return;
        }
        if (error == null) {
            this.callback.onLoadCompleted(this.loadable);
            return;
        }
        this.currentError = error;
        this.errorCount++;
        long retryDelayMs = this.callback.onLoadError(this.loadable, error, this.errorCount);
        if (retryDelayMs == -9223372036854775807L || error instanceof UnavailableException) {
            this.runner.fatalError = error;
            return;
        }
        // The same task runs again after the delay, keeping its error count.
        this.runner.currentTask = this;
        this.callbackHandler.postAtTime(() -> this.runner.execute(this), SystemClock.uptimeMillis() + retryDelayMs);
    }
}
