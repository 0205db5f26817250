/*
 * The one player of the app and what it plays, shared by every screen. It makes the player engine
 * on first use, plays a channel or an item (an ActivityConfig: its addresses, key and position)
 * and publishes the playback state (NADA, CARGANDO, REPRODUCIENDO, PAUSA, SIN_SENAL, TERMINO) in
 * one observed holder that callers reach as state, playbackState, playbackStatus,
 * playbackStateFlow and stateFlow. A failed stream is asked again on the next of its addresses,
 * up to three times; without a network it waits for the network to come back (NetworkRetryTask)
 * and after ten seconds shows no signal. Streams are read through the app's direct HTTP client.
 * The counters of those retries, the transfer figures the data sources write and the caches
 * keyed by channel live here as static fields.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class StreamPlayer {
    public static final StreamPlayer INSTANCE = new StreamPlayer();
    public static final StreamPlayer instance = INSTANCE;

    /** The application context the engine is made with; the player screen sets it. */
    public static Context appContext;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** The engine, made by getPlayer and dropped by releasePlayer. */
    public static PlayerEngine player;
    /** What plays now, or null. */
    public static ActivityConfig currentChannel;
    /** The media the engine was last given (the address in use). */
    public static Object currentMedia;
    /** Why the last stream failed, for the no-signal card; null while nothing failed. */
    public static PlaybackFailure currentStatus;
    public static PlayerSession session;
    public static ConnectionSession activeSession;
    /** Nonzero while the engine is kept although no screen shows it. */
    public static int visibility;
    /** The playing channel is asked again when nobody asked for another one. */
    public static boolean verbose;

    /** The playback state, under every name its observers use. */
    public static final StateHolder state = new StateHolder(PlaybackState2.NADA);
    public static final StateHolder playbackState = state;
    public static final StateHolder playbackStatus = state;
    public static final StateHolder playbackStateFlow = state;
    public static final StateHolder stateFlow = state;
    /** Counts the refusals of the service (no active licence): the home screen opens activation. */
    public static final StateHolder playerState = new StateHolder(0);
    /** The channel or item that starts playing (null when playback stops). */
    public static final StateHolder playbackEvents = new StateHolder(null);

    // Retries of the stream in use.
    public static Runnable pendingRunnable;
    public static int urlIndex;
    public static int attemptCount;
    public static int failureCount;
    public static long lastFailureTime;
    public static long noNetworkSince;
    public static int blindRetries;
    public static final RetryBackoff3 retryCounter = new RetryBackoff3();
    public static final RequestLimiter requestLimiter = new RequestLimiter();
    public static final RequestLimiter limiter = requestLimiter;
    public static final TimestampCache timestampCache = new TimestampCache();

    // Transfer figures, written by the data sources.
    public static long lastDataTime;
    public static long lastTransferTime;
    public static boolean waitingForData;
    public static final StatsHolder transferStats = new StatsHolder();
    public static final PlaybackSessionState stallTracker = new PlaybackSessionState();

    /** How many times a failed stream is asked again before no signal is shown. */
    public static final int MAX_ATTEMPTS = 3;

    /**
     * The engine's HTTP sources: the app's direct client (it marks live requests and strips the
     * credentials), with the request headers of what plays.
     */
    public static final DataSourceFactory dataSources = new DataSourceFactory() {
        @Override
        public DataSource createDataSource() {
            ActivityConfig config = currentChannel;
            Map headers = config != null && config.options != null ? config.options : Collections.emptyMap();
            return new NetworkDataSource(HttpClient.getClients().direct, headers);
        }
    };

    /** Hears the engine and turns what it does into the playback state. */
    public static final PlayerEventListener engineListener = new PlayerEventListener() {
        @Override
        public void onPlaybackStateChanged(int playbackStateNow) {
            updateState();
        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            updateState();
        }

        @Override
        public void onPlayWhenReadyChanged(int reason, boolean playWhenReady) {
            updateState();
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            onStreamFailed(error);
        }
    };

    public StreamPlayer() {
    }

    /** The engine, made on first use with the application context. */
    public static PlayerEngine getPlayer() {
        PlayerEngine engine = player;
        if (engine == null) {
            if (appContext == null) {
                appContext = AppState.app;
            }
            engine = new PlayerEngine(appContext, dataSources, new DefaultExtractorsFactory());
            engine.addListener(engineListener);
            player = engine;
        }
        return engine;
    }

    /** Drops the engine; the next getPlayer makes a new one. */
    public static void releasePlayer() {
        PlayerEngine engine = player;
        player = null;
        if (engine != null) {
            engine.removeListener(engineListener);
            engine.release();
        }
    }

    public static void setPlaybackState(PlaybackState2 value) {
        state.setValue(value);
    }

    /**
     * Plays config. The same channel that already plays is kept unless restart is set. Returns
     * false, and plays nothing, when it has no address or its list may not be played now.
     */
    public static boolean playChannel(ActivityConfig config, boolean restart) {
        if (config.urls == null || config.urls.isEmpty()) {
            return false;
        }
        if (isBlockedAccount(config)) {
            pauseOnBlockedAccount(config, "la lista está desactivada");
            return false;
        }
        ActivityConfig playing = currentChannel;
        if (!restart && playing != null && AppUtils.equalsNullSafe(playing.key, config.key)
                && state.getValue() != PlaybackState2.SIN_SENAL && state.getValue() != PlaybackState2.TERMINO) {
            currentChannel = config;
            return true;
        }
        cancelPending();
        currentChannel = config;
        currentStatus = null;
        attemptCount = 0;
        failureCount = 0;
        lastFailureTime = 0L;
        noNetworkSince = 0L;
        blindRetries = 0;
        urlIndex = pickUrlIndex(config, 0);
        loadChannel(config.position, false, false);
        playbackEvents.setValue(config);
        return true;
    }

    /**
     * Gives the engine the current channel's address in use and starts it. startTime is where to
     * start, in ms (0: the start, or the live edge); retry marks a second request of the same
     * channel, blind one made although the network looks missing.
     */
    public static void loadChannel(long startTime, boolean retry, boolean blind) {
        ActivityConfig config = currentChannel;
        if (config == null) {
            return;
        }
        List urls = config.urls;
        String url = (String) urls.get(Math.min(Math.max(urlIndex, 0), urls.size() - 1));
        if (retry) {
            PlaybackMetrics2.logLabeled((blind ? "se pide a ciegas " : "se vuelve a pedir ") + config.name);
        }
        PlayerEngine engine = getPlayer();
        Uri uri = Uri.parse(url);
        currentMedia = uri;
        lastTransferTime = SystemClock.elapsedRealtime();
        waitingForData = true;
        state.setValue(PlaybackState2.CARGANDO);
        engine.setMediaUri(uri);
        engine.prepare();
        if (startTime > 0L) {
            engine.seekTo(startTime);
        }
        engine.play();
    }

    /** Asks the playing channel again from its start, with the counters as they are. */
    public final void restartPlayback() {
        if (currentChannel != null) {
            cancelPending();
            loadChannel(0L, true, false);
        }
    }

    /** Asks the playing channel again, naming why in the log. */
    public static void reopenPlayingChannel(String why) {
        ActivityConfig config = currentChannel;
        if (config != null) {
            PlaybackMetrics2.logLabeled(why + ": se vuelve a pedir " + config.name);
            cancelPending();
            loadChannel(0L, true, false);
        }
    }

    /**
     * Starts again the stream that stalled (label says which), at the live edge, once playback
     * runs.
     */
    public final void splice(String label, boolean blind, boolean fromStart) {
        if (currentChannel != null) {
            PlaybackMetrics2.logLabeled(label + ": se empalma");
            loadChannel(fromStart ? currentChannel.position : 0L, true, blind);
        }
    }

    /** Stops playback for reason (1: the screen closes, 2: the app goes away, 3: another list or screen). */
    public static void stopPlayback(int reason) {
        cancelPending();
        ActivityConfig previous = currentChannel;
        currentChannel = null;
        currentStatus = null;
        currentMedia = null;
        PlayerEngine engine = player;
        if (engine != null) {
            engine.stop();
        }
        state.setValue(PlaybackState2.NADA);
        if (previous != null) {
            playbackEvents.setValue(null);
        }
    }

    /** Stops playback and lets the engine go (the app left the screen). */
    public static void stopReason(int reason) {
        stopPlayback(reason);
        if (reason == 2) {
            releasePlayer();
        }
    }

    public static void release(int reason) {
        stopPlayback(reason);
        releasePlayer();
    }

    public static void reset(int reason) {
        stopPlayback(reason);
    }

    /** Stops a check of a list's streams that may still run: that is, what plays now. */
    public static void cancelProbe(int reason) {
        if (currentChannel != null) {
            stopPlayback(reason);
        }
    }

    public static void togglePlayPause() {
        PlayerEngine engine = getPlayer();
        if (engine.isPlayRequested()) {
            engine.pause();
        } else {
            if (engine.getPlaybackState() == Player.STATE_IDLE && currentChannel != null) {
                loadChannel(0L, true, false);
                return;
            }
            engine.play();
        }
        updateState();
    }

    /** Moves playback by offsetMs (negative: back), within what is loaded. */
    public static void seekLive(long offsetMs) {
        PlayerEngine engine = player;
        if (engine == null) {
            return;
        }
        long target = engine.getCurrentPosition() + offsetMs;
        long duration = engine.getDuration();
        if (duration != -9223372036854775807L && target > duration) {
            target = duration;
        }
        engine.seekTo(Math.max(0L, target));
    }

    /** Why nothing plays, for the no-signal card: no network, or the stream's server. */
    public static EventType motivo(Context context) {
        if (!hasNetwork()) {
            return EventType.SIN_RED;
        }
        return currentStatus != null ? EventType.SERVIDOR_FALLO : EventType.NO_RESPONDE;
    }

    public static boolean hasNetwork() {
        return AppState.isOnline();
    }

    /** Whether config's list is switched off, so nothing of it may play. */
    public static boolean isBlockedAccount(ActivityConfig config) {
        return AppState.isRestricted();
    }

    /** Stops config's stream because its list may not be played now. */
    public static void pauseOnBlockedAccount(ActivityConfig config, String why) {
        PlaybackMetrics2.logLabeled("en pausa (" + why + "): " + config.name);
        cancelPending();
        if (player != null) {
            player.stop();
        }
        state.setValue(PlaybackState2.SIN_SENAL);
    }

    /** Which of config's addresses to ask after attempts failures: they take turns. */
    public static int pickUrlIndex(ActivityConfig config, int attempts) {
        int count = config.urls == null ? 0 : config.urls.size();
        return count == 0 ? 0 : attempts % count;
    }

    public static void cancelPending() {
        Runnable pending = pendingRunnable;
        pendingRunnable = null;
        if (pending != null) {
            mainHandler.removeCallbacks(pending);
        }
    }

    /** Follows the engine: buffering, playing, paused or at its end. */
    public static void updateState() {
        PlayerEngine engine = player;
        if (engine == null || currentChannel == null) {
            return;
        }
        PlaybackState2 now;
        switch (engine.getPlaybackState()) {
            case Player.STATE_BUFFERING:
                now = PlaybackState2.CARGANDO;
                break;
            case Player.STATE_READY:
                now = engine.isPlayRequested() ? PlaybackState2.REPRODUCIENDO : PlaybackState2.PAUSA;
                break;
            case Player.STATE_ENDED:
                // A live stream does not end: it is asked again.
                if (currentChannel.live) {
                    onStreamFailed(null);
                    return;
                }
                now = PlaybackState2.TERMINO;
                break;
            default:
                return;
        }
        if (now == PlaybackState2.REPRODUCIENDO) {
            attemptCount = 0;
            waitingForData = false;
        }
        state.setValue(now);
    }

    /**
     * The stream failed: without a network it waits for it, else the next address is asked a
     * moment later, and after MAX_ATTEMPTS no signal is shown.
     */
    public static void onStreamFailed(ExoPlaybackException error) {
        final ActivityConfig config = currentChannel;
        if (config == null) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        failureCount++;
        lastFailureTime = now;
        cancelPending();
        if (!hasNetwork()) {
            if (noNetworkSince == 0L) {
                noNetworkSince = now;
            }
            NetworkRetryTask wait = new NetworkRetryTask(config, config.name, 0L, now, 30000L);
            pendingRunnable = wait;
            mainHandler.postDelayed(wait, 1000L);
            return;
        }
        if (attemptCount >= MAX_ATTEMPTS) {
            PlaybackMetrics2.logLabeled("sin señal: " + config.name + (error != null ? " (" + error.getMessage() + ")" : ""));
            state.setValue(PlaybackState2.SIN_SENAL);
            return;
        }
        attemptCount++;
        urlIndex = pickUrlIndex(config, attemptCount);
        state.setValue(PlaybackState2.CARGANDO);
        Runnable retry = new Runnable() {
            @Override
            public void run() {
                pendingRunnable = null;
                if (currentChannel == config) {
                    loadChannel(0L, true, false);
                }
            }
        };
        pendingRunnable = retry;
        mainHandler.postDelayed(retry, RetryBackoff3.DELAYS[Math.min(attemptCount, RetryBackoff3.DELAYS.length - 1)]);
    }

    /**
     * The observed holder of a value: a state flow for Kotlin callers and for the
     * screens' observeValue (FlowCollector2).
     */
    public static final class StateHolder extends MutableStateHolder implements FlowCollector2 {
        public StateHolder(Object initial) {
            super(initial);
        }

        @Override
        public Object resolve(FlowEmitter emitter, Continuation2 continuation) {
            return collect(emitter, continuation);
        }
    }
}
