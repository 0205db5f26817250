/*
 * Reads from one track of a PlayerOwner, picked by index. Reads, skips and readiness checks go to
 * that track's sample queue along with the owner's loadingFinished flag. While suppressRead is
 * true, every call returns early without touching the queue. A read that yields -3 or a skip of 0
 * asks the owner to retryIfDeferred for the track. maybeThrowError reports a DRM session error
 * first and loader errors after that.
 */
package unnamed;

import java.io.IOException;

public final class SampleQueueStream2 implements SampleStream {
    public final PlayerOwner owner;
    public final int index;

    public SampleQueueStream2(PlayerOwner playerOwner, int index) {
        this.owner = playerOwner;
        this.index = index;
    }

    @Override
    public final int readData(FormatHolder cacheManager, DecoderInputBuffer buffer, int flags) {
        PlayerOwner playerOwner = this.owner;
        if (playerOwner.suppressRead()) {
            // Returns the same -3 a queue read can return, but without reading or notifying the
            // owner.
            return -3;
        }
        int track = this.index;
        // The owner is told about the track before every read or skip, not only when data actually
        // comes back.
        playerOwner.notifyFormat(track);
        int result = playerOwner.sampleQueues[track].read(cacheManager, buffer, flags, playerOwner.loadingFinished);
        if (result == -3) {
            playerOwner.retryIfDeferred(track);
        }
        return result;
    }

    @Override
    public final void maybeThrowError() {
        try {
            PlayerOwner playerOwner = this.owner;
            SampleQueue sampleBuffer = playerOwner.sampleQueues[this.index];
            DrmSession session = sampleBuffer.drmSession;
            // A DRM session in state 1 has its stored error thrown. getClass throws
            // NullPointerException if that error is missing.
            if (session != null && session.getState() == 1) {
                DrmSessionError error = sampleBuffer.drmSession.getError();
                error.getClass();
                throw error;
            }
            LoadRunner changeSet = playerOwner.loader;
            int minRetryCount = playerOwner.errorPolicy.resolveMaxRetries(playerOwner.dataType);
            // A fatal loader error is thrown whatever the retry counts are.
            IOException fatalError = (IOException) changeSet.fatalError;
            if (fatalError != null) {
                throw fatalError;
            }
            LoadTask task = (LoadTask) changeSet.currentTask;
            if (task != null) {
                // Integer.MIN_VALUE from the policy means the task's own default applies. For
                // example, with a limit of 3, an errorCount of 4 throws the current error and an
                // errorCount of 3 does not.
                if (minRetryCount == Integer.MIN_VALUE) {
                    minRetryCount = task.defaultMinRetryCount;
                }
                IOException taskError = task.currentError;
                if (taskError != null && task.errorCount > minRetryCount) {
                    throw taskError;
                }
            }
        } catch (Throwable th) {
            // Errors are rethrown unwrapped, so checked IOExceptions escape without a throws
            // clause.
            throw rethrow(th);
        }
    }

    @Override
    public final boolean isReady() {
        PlayerOwner playerOwner = this.owner;
        return !playerOwner.suppressRead() && playerOwner.sampleQueues[this.index].isReady(playerOwner.loadingFinished);
    }

    @Override
    public final int skipData(long position) {
        PlayerOwner playerOwner = this.owner;
        if (playerOwner.suppressRead()) {
            return 0;
        }
        int track = this.index;
        playerOwner.notifyFormat(track);
        SampleQueue sampleBuffer = playerOwner.sampleQueues[track];
        // The skip count is computed first and then applied, so the returned value equals the
        // number of samples dropped. A count of 0 triggers the deferred retry check.
        int skipCount = sampleBuffer.getSkipCount(position, playerOwner.loadingFinished);
        sampleBuffer.skip(skipCount);
        if (skipCount == 0) {
            playerOwner.retryIfDeferred(track);
        }
        return skipCount;
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
