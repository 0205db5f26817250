/*
 * Holds the fixed setup of a playback session taken from a StreamConfig, such as context,
 * listener, load strategy, renderers and timeout, next to the mutable playback state. Only the
 * constructor is shown; it copies configuration, creates empty containers and puts every position
 * and index into its unset state.
 */
package unnamed;

import android.content.Context;
import android.util.Pair;
import android.util.SparseArray;

import java.util.concurrent.CopyOnWriteArraySet;

public final class PlaybackController {

    public final Context context;
    public final PlaybackListener listener;
    public final SparseArray surfaces;
    public final HandlerFactory loadControl;
    public final RendererSet renderers;
    public final RateEstimator clock;
    public final CopyOnWriteArraySet listeners;
    public final long timeoutUs;
    public final boolean tunneling;

    public PlaybackQueue queue;
    public int windowIndex;
    public Pair pendingSeek;
    public long positionUs;
    public int retryCount;
    public StreamMeter bandwidthMeter;
    public byte repeatMode;

    public PlaybackController(StreamConfig config) {
        this.context = config.context;
        this.queue = new PlaybackQueue();
        PlaybackListener callback = config.callback;
        // Fails with NullPointerException when the config has no callback, so the listener is
        // never null.
        callback.getClass();
        this.listener = callback;
        this.surfaces = new SparseArray<>();
        ReadableBuffer empty = ReadableBuffer.EMPTY_LIST;
        this.tunneling = config.retryEnabled;
        this.loadControl = config.strategy;
        long j = config.timeoutMs;
        // The sentinel value is kept as is; any other timeout is negated without scaling, so 5000
        // becomes -5000.
        this.timeoutUs = j == -9223372036854775807L ? -9223372036854775807L : -j;
        this.clock = config.bounds;
        this.renderers = new RendererSet(config.timeSource, this.clock, this.loadControl);
        // A copy-on-write set lets listeners be added or removed while it is being iterated.
        this.listeners = new CopyOnWriteArraySet<>();
        TrackFormatBuilder formatBuilder = new TrackFormatBuilder();
        new Format(formatBuilder);
        // Position and window start unset (sentinel and -1) until playback picks a window.
        this.positionUs = -9223372036854775807L;
        this.windowIndex = -1;
        this.repeatMode = (byte) 0;
    }
}
