/*
 * Hands the player's events to its analytics listeners (AnalyticsListener, such as the app's
 * PlaybackMetrics2): each event carries a snapshot of where playback is (the current timeline
 * and period, the position and what is buffered) taken when it happened. host is the player.
 */
package unnamed;

import android.os.SystemClock;

import java.util.concurrent.CopyOnWriteArrayList;

public final class AnalyticsHub implements EventHandler {
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
    public SettingsHost host;
    /** The periods the engine holds, as the analytics follow them. */
    public final DecoderInitInfo tracker = new DecoderInitInfo();

    public AnalyticsHub(SettingsHost host) {
        this.host = host;
    }

    public PlaybackSnapshot snapshot() {
        SettingsHost player = this.host;
        Timeline timeline = player.getCurrentTimeline();
        MediaItemHolder periodId = timeline.isEmpty() ? null
                : new MediaItemHolder(timeline.getPeriod(0, new Period(), true).uid);
        long positionMs = player.getCurrentPosition();
        long bufferedMs = Math.max(0L, player.getBufferedPosition() - positionMs);
        return new PlaybackSnapshot(SystemClock.elapsedRealtime(), timeline, 0, periodId, positionMs, timeline, 0,
                periodId, positionMs, bufferedMs);
    }

    /** Delivers an event to every listener, with its id (1011 error, 1 state...). */
    public void dispatch(PlaybackSnapshot snapshot, int eventId, ListenerEvent event) {
        for (Object listener : this.listeners) {
            event.invoke(listener);
        }
    }

    public void onPlayerError(Exception error) {
        PlaybackSnapshot snapshot = snapshot();
        dispatch(snapshot, 10, listener -> ((AnalyticsListener) listener).onPlayerError(snapshot, error));
    }

    public void onLoadError(Exception error) {
        PlaybackSnapshot snapshot = snapshot();
        dispatch(snapshot, 1003, listener -> ((AnalyticsListener) listener).onLoadError(snapshot, error));
    }

    public void onState(int state) {
        dispatch(null, 4, listener -> ((AnalyticsListener) listener).onState(state));
    }

    public void onMediaReady(DecoderCounters counters) {
        PlaybackSnapshot snapshot = snapshot();
        dispatch(snapshot, 1015, listener -> ((AnalyticsListener) listener).onMediaReady(snapshot, counters));
    }

    /** A media source discarded loaded data (event 1005). */
    public void onUpstreamDiscarded(int windowIndex, MediaItemHolder periodId, MediaLoadInfo mediaLoadData) {
        dispatch(snapshot(), 1005, listener -> ((AnalyticsListener) listener).onFormat(mediaLoadData));
    }

    /** The format read downstream changed (event 1004). */
    @Override
    public void onDownstreamFormatChanged(int windowIndex, MediaItemHolder periodId, MediaLoadInfo mediaLoadData) {
        PlaybackSnapshot snapshot = snapshot();
        dispatch(snapshot, 1004, listener -> ((AnalyticsListener) listener).onVideoFormat(snapshot, mediaLoadData));
    }

    public void onDecoderName(String name) {
        PlaybackSnapshot snapshot = snapshot();
        dispatch(snapshot, 1008, listener -> ((AnalyticsListener) listener).onDecoderName(snapshot, name));
    }

    public void onTracksChanged(TrackGroups tracks) {
        PlaybackSnapshot snapshot = snapshot();
        dispatch(snapshot, 2, listener -> ((AnalyticsListener) listener).onTracksChanged(snapshot, tracks));
    }
}
