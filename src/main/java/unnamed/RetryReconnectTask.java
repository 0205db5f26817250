/*
 * Delayed retry after losing signal. It goes on only while its stream is still the current
 * channel. It pauses accounts that are blocked, and it reschedules when the host's request count
 * has reached its brake limit. Otherwise it picks a URL, logs a label for the attempt and reloads
 * the channel.
 */
package unnamed;

import android.os.SystemClock;

public final class RetryReconnectTask implements Runnable {

    public final SessionInfo stream;

    public final long startTime;

    public final boolean fromRetryCount;

    public RetryReconnectTask(SessionInfo sessionInfo, long j, boolean z) {
        this.stream = sessionInfo;
        this.startTime = j;
        this.fromRetryCount = z;
    }

    @Override
    public final void run() {
        // The pending handle is cleared first, so a new retry can be scheduled even when this run
        // returns early.
        AppState.pendingRunnable = null;
        if (AppState.currentChannel != stream) {
            return;
        }
        AppState appState = AppState.INSTANCE;
        if (AppState.isBlockedAccount(this.stream)) {
            AppState.pauseOnBlockedAccount(this.stream, "vuelta detrás de «Sin señal»");
            return;
        }

        RequestLimiter requestLimiter = StreamPlayer.requestLimiter;
        String host = stream.host;
        long now = SystemClock.elapsedRealtime();

        if (requestLimiter.countRescues(now, host) >= requestLimiter.getBrakeLimit(host)) {
            AppState.scheduleRetry(stream, this.startTime);
            return;
        }
        // The URL is picked from the sum of both counters, before either one is incremented for
        // this attempt.
        AppState.urlIndex = AppState.pickUrlIndex(this.stream, AppState.retryCount + AppState.looseRetryCount);
        // fromRetryCount picks the loose counter's label. Otherwise retryCount 4 becomes "5/30".
        final String retryLabel = fromRetryCount
                ? HashUtils.appendNumber(++AppState.looseRetryCount, "rato suelto ")
                : (++AppState.retryCount + "/30");

        PlaybackMetrics2.logLabeled("sin señal: se vuelve a probar sola (" + retryLabel
                + ", url " + (AppState.urlIndex + 1) + "/" + stream.urls.size() + ")");

        StatsManager.recordAttempt();
        appState.loadChannel(this.startTime, true, false);
    }
}
