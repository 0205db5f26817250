/*
 * The platform's media metrics session (API 31+) as an analytics listener: create opens a playback
 * session when the device offers MediaMetricsManager (null otherwise), and sessionId names it so
 * the codecs' output is tagged with it.
 */
package unnamed;

import android.content.Context;
import android.media.metrics.LogSessionId;
import android.media.metrics.MediaMetricsManager;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackSession;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;

public final class MetricsListener implements AnalyticsListener {
    public final PlaybackSession session;

    public MetricsListener(PlaybackSession session) {
        this.session = session;
    }

    public static MetricsListener create(Context context) {
        MediaMetricsManager manager = (MediaMetricsManager) context.getSystemService(Context.MEDIA_METRICS_SERVICE);
        return manager == null ? null : new MetricsListener(manager.createPlaybackSession());
    }

    public LogSessionId sessionId() {
        return session.getSessionId();
    }

    @Override
    public void onPositionUpdate(PlaybackSnapshot playbackSnapshot, int i, long j, long j2) {
    }

    @Override
    public void onMediaReady(PlaybackSnapshot playbackSnapshot, DecoderCounters counters) {
    }

    public void onTrackChange(TrackChangeEvent event) {
        session.reportTrackChangeEvent(event);
    }

    public void onNetwork(NetworkEvent event) {
        session.reportNetworkEvent(event);
    }

    public void onPlaybackError(PlaybackErrorEvent event) {
        session.reportPlaybackErrorEvent(event);
    }

    public void onMetrics(PlaybackMetrics metrics) {
        session.reportPlaybackMetrics(metrics);
    }

    public void onPlaybackState(PlaybackStateEvent event) {
        session.reportPlaybackStateEvent(event);
    }
}
