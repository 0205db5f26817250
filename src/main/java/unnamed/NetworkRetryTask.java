/*
 * A self-rescheduling check that runs while playback waits for the network. Each run clears
 * StreamPlayer's pending runnable and stops if another channel has become current. It then reloads
 * the channel if the network is back, forces a reload anyway once the retry interval has passed,
 * or otherwise posts itself again one second later. It reads and resets StreamPlayer's static
 * state: noNetworkSince, blindRetries, and the retry and failure counters.
 */
package unnamed;

import android.os.SystemClock;

public final class NetworkRetryTask implements Runnable {
    public final String requestLabel;
    public final long requestId;
    public final long lastAttempt;
    public final long intervalMillis;
    public final ActivityConfig owner;

    public NetworkRetryTask(ActivityConfig activityConfig, String str, long j, long j2, long j3) {
        this.owner = activityConfig;
        this.requestLabel = str;
        this.requestId = j;
        this.lastAttempt = j2;
        this.intervalMillis = j3;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Cleared first so no stale reference stays behind; it is set again only when this task
        // reposts itself.
        StreamPlayer.pendingRunnable = null;
        StreamPlayer streamPlayer = StreamPlayer.INSTANCE;
        if (StreamPlayer.currentChannel != this.owner) {
            return;
        }
        long elapsedRealtime = SystemClock.elapsedRealtime();
        if (StreamPlayer.hasNetwork()) {
            // Example: with noNetworkSince at 100 000 and the network back at 112 000, j is 12
            // 000, so all counters reset; at 105 000, j is 5 000 and only noNetworkSince and
            // blindRetries are cleared.
            long j = elapsedRealtime - StreamPlayer.noNetworkSince;
            // After 10 s or more without network the request counters start over
            boolean z = j >= 10000;
            StreamPlayer.noNetworkSince = 0L;
            StreamPlayer.blindRetries = 0;
            if (z) {
                RetryBackoff3 retryBackoff3 = StreamPlayer.retryCounter;
                retryBackoff3.attempts = 0;
                retryBackoff3.lastAttempt = 0L;
                retryBackoff3.count = 0;
                retryBackoff3.timestamp = 0L;
                StreamPlayer.attemptCount = 0;
                StreamPlayer.failureCount = 0;
                StreamPlayer.lastFailureTime = 0L;
                StreamPlayer.urlIndex = StreamPlayer.pickUrlIndex(this.owner, 0);
            }
            StringBuilder sb = new StringBuilder("volvió la red a los ");
            sb.append(j / 1000);
            sb.append("s: se pide ");
            sb.append(this.requestLabel);
            sb.append(z ? ", con la cuenta de pedidos de cero" : "");
            PlaybackMetrics2.logLabeled(sb.toString());
            // Here loadChannel gets true, false; the forced reload below passes true, true.
            streamPlayer.loadChannel(this.requestId, true, false);
            return;
        }
        // lastAttempt is fixed at construction. This branch reloads and returns without reposting,
        // so each task instance forces at most one reload.
        if (elapsedRealtime - this.lastAttempt >= this.intervalMillis) {
            StreamPlayer.blindRetries++;
            StringBuilder sb2 = new StringBuilder("sigue sin red a los ");
            sb2.append((elapsedRealtime - StreamPlayer.noNetworkSince) / 1000);
            sb2.append("s: se pide ");
            sb2.append(this.requestLabel);
            sb2.append(" igual, por si Android se equivoca (no gasta un pedido)");
            PlaybackMetrics2.logLabeled(sb2.toString());
            streamPlayer.loadChannel(this.requestId, true, true);
            return;
        }
        // After ten seconds without network the state switches to SIN_SENAL, while polling
        // continues every second.
        if (elapsedRealtime - StreamPlayer.noNetworkSince >= 10000) {
            StreamPlayer.setPlaybackState(PlaybackState2.SIN_SENAL);
        }
        StreamPlayer.pendingRunnable = this;
        StreamPlayer.mainHandler.postDelayed(this, 1000L);
    }
}
