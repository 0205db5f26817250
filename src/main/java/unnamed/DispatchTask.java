/*
 * A Runnable whose kind picks one of seven jobs, with the three Object fields cast to different
 * types for each job. The caller must pass objects that match the casts for the chosen kind, or
 * run fails with ClassCastException. Kinds 0 and the default report a format event through the
 * engine's analytics. Kind 1 releases an audio track, 2 applies a catalog change, 3 registers a
 * metrics listener, 4 rebuilds the period queue, and 5 attaches a surface.
 */
package unnamed;

import android.content.Context;
import android.media.AudioTrack;
import android.media.metrics.LogSessionId;
import android.os.Handler;
import android.view.SurfaceView;

import java.util.Objects;
import java.util.concurrent.ExecutorService;

public final class DispatchTask implements Runnable {
    public final byte kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public DispatchTask(Object obj, Object obj2, Object obj3, byte b) {
        this.kind = b;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ClipResult events = (ClipResult) this.first;
                Format format = (Format) this.second;
                ReuseEvaluation evaluation = (ReuseEvaluation) this.third;
                // The listener is the engine's MessageHandler; the event is dispatched with code
                // 1009 and flag 1.
                MessageHandler handler = (MessageHandler) events.listener;
                String info = AppConstants.DEVICE_INFO;
                AnalyticsHub analytics = handler.owner.analytics;
                PlaybackSnapshot snapshot = analytics.snapshot();
                analytics.dispatch(snapshot, 1009, new FormatEvent(snapshot, format, evaluation, (byte) 1));
                return;
            }
            case 1: {
                AudioTrack record = (AudioTrack) this.first;
                Handler handler = (Handler) this.second;
                ReleaseListener listener = (ReleaseListener) this.third;
                try {
                    record.flush();
                    record.release();
                } finally {
                    // Posting only while the handler's thread is alive keeps the notice from going
                    // to a thread that has ended.
                    if (handler.getLooper().getThread().isAlive()) {
                        handler.post(new ListenerTask(listener, (byte) 4));
                    }
                    synchronized (AudioOutput.releaseLock) {
                        // The shared counter is decremented under the lock, and the executor is
                        // shut down and cleared only when it reaches zero. Example: with two
                        // releases pending, the first leaves 1 and the second shuts it down.
                        int remaining = AudioOutput.pendingReleaseCount - 1;
                        AudioOutput.pendingReleaseCount = remaining;
                        if (remaining == 0) {
                            ExecutorService s = AudioOutput.releaseExecutor;
                            Objects.requireNonNull(s);
                            s.shutdown();
                            AudioOutput.releaseExecutor = null;
                        }
                    }
                }
                return;
            }
            case 2: {
                CatalogDatabase database = (CatalogDatabase) this.first;
                FavoriteChange change = (FavoriteChange) this.second;
                String key = (String) this.third;
                try {
                    database.applyChange(change);
                    // The two-argument remove drops the entry only while key still maps to this
                    // change, so a newer change under the same key survives.
                    database.pendingChanges.remove(key, change);
                    return;
                } catch (Throwable error) {
                    // On failure the entry is removed the same way and the error is rethrown.
                    database.pendingChanges.remove(key, change);
                    throw error;
                }
            }
            case 3: {
                Context context = (Context) this.first;
                PlayerEngine engine = (PlayerEngine) this.second;
                SessionIdHolder sessionIdHolder = (SessionIdHolder) this.third;
                MetricsListener metrics = MetricsListener.create(context);
                // Without a metrics listener the job logs a warning and returns, so nothing is
                // registered and the session id is not set.
                if (metrics == null) {
                    Logger.warn("ExoPlayerImpl", "MediaMetricsService unavailable.");
                    return;
                }
                AnalyticsHub analytics = engine.analytics;
                Objects.requireNonNull(analytics);
                analytics.listeners.add(metrics);
                LogSessionId sessionId = metrics.sessionId();
                // The session id is set while holding the holder's lock; holder must already
                // exist.
                synchronized (sessionIdHolder) {
                    LogSessionHolder holder = sessionIdHolder.metricsSession;
                    Objects.requireNonNull(holder);
                    holder.setSession(sessionId);
                    return;
                }
            }
            case 4: {
                PlayerEngine owner = (PlayerEngine) this.first;
                FixedArrayBuilder listBuilder = (FixedArrayBuilder) this.second;
                MediaItemHolder periodKey = (MediaItemHolder) this.third;
                AnalyticsHub collector = owner.analytics;
                ReadableBuffer items = listBuilder.build();
                DecoderInitInfo builder = collector.tracker;
                SettingsHost player = collector.host;
                Objects.requireNonNull(player);
                // The queue is replaced with a copy of the built list.
                builder.queue = FixedList.copyOf(items);
                // The playing and reading periods change only for a non-empty list, so periodKey
                // must be non-null only in that case.
                if (!items.isEmpty()) {
                    builder.playing = (MediaItemHolder) items.get(0);
                    Objects.requireNonNull(periodKey);
                    builder.reading = periodKey;
                }
                // current is computed only once, while it is still null.
                if (builder.current == null) {
                    builder.current = DecoderInitInfo.findCurrent(player, (ReadableBuffer) builder.queue, (MediaItemHolder) builder.playing, (Period) builder.period);
                }
                builder.update(player);
                return;
            }
            case 5: {
                SurfaceSyncHelper helper = (SurfaceSyncHelper) this.first;
                helper.attach((SurfaceView) this.second, (Runnable) this.third);
                return;
            }
            default: {
                ClipResult clip = (ClipResult) this.first;
                Format format = (Format) this.second;
                ReuseEvaluation evaluation = (ReuseEvaluation) this.third;
                MessageHandler reader = (MessageHandler) clip.listener;
                String info = AppConstants.DEVICE_INFO;
                AnalyticsHub analytics = reader.owner.analytics;
                PlaybackSnapshot snapshot = analytics.snapshot();
                // Same as kind 0, but the listener comes from ClipResult, and the event uses code
                // 1017 with flag 0.
                analytics.dispatch(snapshot, 1017, new FormatEvent(snapshot, format, evaluation, (byte) 0));
                return;
            }
        }
    }
}
