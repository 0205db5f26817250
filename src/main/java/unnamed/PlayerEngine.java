/*
 * The app's player. Calls come on the thread that made it (the app's main thread) and are handed
 * to a playback thread, which loads the stream through a PlayerOwner (data source, extractor,
 * sample queues; an HLS playlist is read as its segments in turn, see HlsStreamSource), picks one video and one audio track, and every 10 ms lets the renderers decode
 * and output at the clock's position. It moves from buffering (2) to ready (3) once the renderers
 * have what they need and enough is buffered (or all is loaded), back to buffering when they run
 * dry, and to ended (4) after the last sample; an error stops it in idle (1) with the error kept.
 * What the getters return is the playback thread's latest state; listeners and analytics
 * listeners hear the changes on the app's thread.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.ArrayList;

public final class PlayerEngine implements SettingsHost, Handler.Callback, MediaPeriod.Callback, PlayerOwner.Listener {
    private static final int MSG_PREPARE = 1;
    private static final int MSG_SET_PLAY_WHEN_READY = 2;
    private static final int MSG_DO_SOME_WORK = 3;
    private static final int MSG_SEEK_TO = 4;
    private static final int MSG_STOP = 5;
    private static final int MSG_RELEASE = 6;
    private static final int MSG_RENDERER_MESSAGE = 7;
    private static final int MSG_CONTINUE_LOADING = 8;
    private static final int MSG_PERIOD_PREPARED = 9;
    private static final int MSG_SELECT_TRACK = 10;

    /** Renderers need this much buffered ahead to start or resume (unless all is loaded). */
    public static final long BUFFER_FOR_PLAYBACK_US = 1_000_000L;
    /** Loading pauses once this much is buffered ahead. */
    public static final long MAX_BUFFER_US = 50_000_000L;
    public static final int CONTINUE_LOADING_CHECK_INTERVAL_BYTES = 1024 * 1024;

    public final Context context;
    public final Handler applicationHandler;
    public final ListenerSet listeners;
    public final AnalyticsHub analytics;
    public final DataSourceFactory dataSourceFactory;
    public final ExtractorsFactory extractorsFactory;
    public final RetryPolicy errorPolicy;
    public final VideoRenderer videoRenderer;
    public final AudioRenderer audioRenderer;
    public final BaseRenderer[] renderers;
    public Event videoDimensions = Event.UNSET;
    public MediaMetadata mediaDetails;
    /** Whether silences in the audio are skipped (its listeners hear of a change as event 23). */
    public boolean flagEnabled;
    public ConfigOptions config;

    private final HandlerThread playbackThread;
    private final Handler playbackHandler;

    // Playback thread state.
    private Uri uri;
    private PlayerOwner period;
    private final ArrayList enabledRenderers = new ArrayList();
    /** Per track group of the prepared period: whether it is selected, and its renderer. */
    private boolean[] groupSelected;
    private BaseRenderer[] groupRenderers;
    private long positionUs;
    private long standaloneBaseUs;
    private long standaloneBaseElapsedMs;
    private boolean clockRunning;
    private boolean renderersStarted;

    // State shared with the application thread.
    private volatile int playbackState = STATE_IDLE;
    private volatile boolean playWhenReady;
    private volatile long currentPositionUs;
    private volatile long bufferedPositionUs;
    private volatile long durationUs = -9223372036854775807L;
    private volatile boolean live;
    private volatile ExoPlaybackException playerError;
    private volatile Timeline timeline = Timeline.EMPTY;
    private volatile TrackGroups tracks = TrackGroups.EMPTY;
    private volatile boolean released;
    private int notifiedState = STATE_IDLE;
    private boolean notifiedIsPlaying;

    /** A player reading through the given data sources and extractors. */
    public PlayerEngine(Context context, DataSourceFactory dataSourceFactory, ExtractorsFactory extractorsFactory) {
        this.context = context.getApplicationContext();
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        this.applicationHandler = new Handler(looper);
        this.listeners = new ListenerSet(this.applicationHandler);
        this.analytics = new AnalyticsHub(this);
        this.dataSourceFactory = dataSourceFactory;
        this.extractorsFactory = extractorsFactory;
        this.errorPolicy = new RetryPolicy(-1);
        this.config = ConfigOptions.DEFAULT;
        this.videoRenderer = new VideoRenderer(null);
        this.audioRenderer = new AudioRenderer();
        this.renderers = new BaseRenderer[] {this.videoRenderer, this.audioRenderer};
        this.playbackThread = new HandlerThread("ExoPlayer:Playback", android.os.Process.THREAD_PRIORITY_AUDIO);
        this.playbackThread.start();
        this.playbackHandler = new Handler(this.playbackThread.getLooper(), this);
    }

    // Player: application thread

    @Override
    public void setMediaUri(Uri uri) {
        this.playbackHandler.obtainMessage(MSG_STOP, uri).sendToTarget();
    }

    @Override
    public void prepare() {
        this.playerError = null;
        this.playbackHandler.sendEmptyMessage(MSG_PREPARE);
    }

    @Override
    public void play() {
        setPlayWhenReady(true);
    }

    @Override
    public void pause() {
        setPlayWhenReady(false);
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady != playWhenReady) {
            this.playWhenReady = playWhenReady;
            this.listeners.sendEvent(5, listener -> ((PlayerEventListener) listener).onPlayWhenReadyChanged(1, playWhenReady));
        }
        this.playbackHandler.obtainMessage(MSG_SET_PLAY_WHEN_READY, playWhenReady ? 1 : 0, 0).sendToTarget();
    }

    @Override
    public boolean isPlayRequested() {
        return this.playWhenReady;
    }

    @Override
    public void seekTo(long positionMs) {
        long targetUs = Math.max(0L, positionMs) * 1000;
        this.currentPositionUs = targetUs;
        this.playbackHandler.obtainMessage(MSG_SEEK_TO, targetUs).sendToTarget();
    }

    @Override
    public void stop() {
        this.playbackHandler.obtainMessage(MSG_STOP, null).sendToTarget();
    }

    @Override
    public void release() {
        if (this.released) {
            return;
        }
        this.released = true;
        this.playbackHandler.sendEmptyMessage(MSG_RELEASE);
        this.listeners.release();
    }

    @Override
    public int getPlaybackState() {
        return this.playbackState;
    }

    @Override
    public int getState() {
        return this.playbackState;
    }

    @Override
    public boolean isPlaying() {
        return this.playbackState == STATE_READY && this.playWhenReady && getSuppressionReason() == 0;
    }

    @Override
    public int getSuppressionReason() {
        return 0;
    }

    @Override
    public ExoPlaybackException getPlayerError() {
        return this.playerError;
    }

    @Override
    public long getDuration() {
        long duration = this.durationUs;
        return duration == -9223372036854775807L ? duration : duration / 1000;
    }

    @Override
    public long getCurrentPosition() {
        return this.currentPositionUs / 1000;
    }

    @Override
    public long getPosition() {
        return getCurrentPosition();
    }

    @Override
    public long getPositionMs() {
        return getCurrentPosition();
    }

    @Override
    public long getBufferedPosition() {
        return Math.max(this.bufferedPositionUs, this.currentPositionUs) / 1000;
    }

    @Override
    public long getBuffered() {
        return getBufferedPosition();
    }

    @Override
    public long getLiveOffset() {
        if (!this.live) {
            return -9223372036854775807L;
        }
        return Math.max(0L, getBufferedPosition() - getCurrentPosition());
    }

    @Override
    public boolean isCommandAvailable(int command) {
        switch (command) {
            case 1:
            case 17:
            case 29:
            case 30:
                return true;
            case 5:
                return !this.live && this.durationUs != -9223372036854775807L;
            default:
                return false;
        }
    }

    @Override
    public boolean isSupported(int command) {
        return isCommandAvailable(command);
    }

    @Override
    public Timeline getCurrentTimeline() {
        return this.timeline;
    }

    @Override
    public int getCurrentPeriodIndex() {
        return 0;
    }

    @Override
    public int getCurrentMediaItemIndex() {
        return 0;
    }

    @Override
    public TrackGroups getCurrentTracks() {
        return this.tracks;
    }

    @Override
    public ConfigOptions getConfig() {
        return this.config;
    }

    @Override
    public void applyOptions(ConfigOptions options) {
        this.config = options;
    }

    @Override
    public void setVideoOutput(Object output) {
        Surface surface = null;
        if (output instanceof Surface) {
            surface = (Surface) output;
        } else if (output instanceof SurfaceView) {
            surface = ((SurfaceView) output).getHolder().getSurface();
        } else if (output instanceof SurfaceHolder) {
            surface = ((SurfaceHolder) output).getSurface();
        }
        sendToRenderer(this.videoRenderer, VideoRenderer.MSG_SET_VIDEO_OUTPUT, surface);
    }

    @Override
    public void setVolume(float volume) {
        sendToRenderer(this.audioRenderer, AudioRenderer.MSG_SET_VOLUME, Math.max(0f, Math.min(1f, volume)));
    }

    private void sendToRenderer(BaseRenderer renderer, int type, Object payload) {
        this.playbackHandler.obtainMessage(MSG_RENDERER_MESSAGE, type, 0, new Object[] {renderer, payload}).sendToTarget();
    }

    @Override
    public void addListener(PlayerEventListener listener) {
        this.listeners.add(listener);
    }

    @Override
    public void removeListener(PlayerEventListener listener) {
        this.listeners.remove(listener);
    }

    // Playback thread

    @Override
    public boolean handleMessage(Message message) {
        try {
            switch (message.what) {
                case MSG_PREPARE:
                    prepareInternal();
                    break;
                case MSG_SET_PLAY_WHEN_READY:
                    updatePlayingState();
                    scheduleWork(0);
                    break;
                case MSG_DO_SOME_WORK:
                    doSomeWork();
                    break;
                case MSG_SEEK_TO:
                    seekInternal((Long) message.obj);
                    break;
                case MSG_STOP:
                    stopInternal();
                    if (message.obj != null) {
                        this.uri = (Uri) message.obj;
                        this.positionUs = 0;
                        this.currentPositionUs = 0;
                    }
                    break;
                case MSG_RELEASE:
                    stopInternal();
                    for (BaseRenderer renderer : this.renderers) {
                        renderer.release();
                    }
                    this.playbackThread.quit();
                    break;
                case MSG_RENDERER_MESSAGE:
                    Object[] target = (Object[]) message.obj;
                    ((BaseRenderer) target[0]).handleMessage(message.arg1, target[1]);
                    break;
                case MSG_CONTINUE_LOADING:
                    maybeContinueLoading();
                    break;
                case MSG_PERIOD_PREPARED:
                    onPeriodPrepared();
                    break;
                case MSG_SELECT_TRACK:
                    selectTrackInternal(message.arg1, message.arg2);
                    break;
                default:
                    return false;
            }
        } catch (ExoPlaybackException e) {
            handleError(e);
        } catch (Exception e) {
            int type = e instanceof IOException ? 0 : 2;
            handleError(new ExoPlaybackException(type, e, ExoPlaybackException.codeOf(e)));
        }
        return true;
    }

    private void prepareInternal() {
        if (this.uri == null) {
            return;
        }
        if (this.period != null) {
            stopInternal();
        }
        DataSource dataSource = new HlsStreamSource(this.dataSourceFactory);
        this.period = new PlayerOwner(this.uri, dataSource, this.extractorsFactory, this, this.errorPolicy,
                CONTINUE_LOADING_CHECK_INTERVAL_BYTES);
        setState(STATE_BUFFERING);
        this.period.prepare(this, 0);
        scheduleWork(0);
    }

    private void stopInternal() {
        this.playbackHandler.removeMessages(MSG_DO_SOME_WORK);
        stopRenderers();
        for (Object renderer : this.enabledRenderers) {
            ((BaseRenderer) renderer).disable();
        }
        this.enabledRenderers.clear();
        if (this.period != null) {
            this.period.releasePeriod();
            this.period = null;
        }
        this.timeline = Timeline.EMPTY;
        this.tracks = TrackGroups.EMPTY;
        this.durationUs = -9223372036854775807L;
        this.bufferedPositionUs = 0;
        setState(STATE_IDLE);
    }

    private void seekInternal(long targetUs) {
        if (this.period == null || !this.period.prepared) {
            this.positionUs = targetUs;
            this.currentPositionUs = targetUs;
            return;
        }
        stopRenderers();
        long actualUs = this.period.seekToUs(targetUs);
        this.positionUs = actualUs;
        this.currentPositionUs = actualUs;
        resetClock(actualUs);
        for (Object renderer : this.enabledRenderers) {
            ((BaseRenderer) renderer).resetPosition(actualUs);
            // The period's one stream is still its last: its end is the title's end.
            ((BaseRenderer) renderer).setCurrentStreamFinal();
        }
        if (this.playbackState != STATE_IDLE) {
            setState(STATE_BUFFERING);
        }
        scheduleWork(0);
    }

    // MediaPeriod.Callback (on the playback thread, the period's handler)

    @Override
    public void onPrepared(MediaPeriod preparedPeriod) {
        this.playbackHandler.sendEmptyMessage(MSG_PERIOD_PREPARED);
    }

    @Override
    public void dispatch(MediaPeriod source) {
        this.playbackHandler.sendEmptyMessage(MSG_CONTINUE_LOADING);
    }

    @Override
    public void onSourceInfoRefreshed(long durationUs, Listener3 seekMap, boolean isLive) {
        this.durationUs = durationUs;
        this.live = isLive;
        Timeline newTimeline = Timeline.of(this.uri, durationUs, isLive, seekMap.isSeekable());
        this.timeline = newTimeline;
        this.listeners.sendEvent(0, listener -> ((PlayerEventListener) listener).onTimelineChanged(newTimeline, 1));
    }

    private void onPeriodPrepared() {
        PlayerOwner preparedPeriod = this.period;
        if (preparedPeriod == null) {
            return;
        }
        TrackGroupArray groups = preparedPeriod.getTrackGroups();
        boolean[] selected = new boolean[groups.length];
        BaseRenderer[] rendererForGroup = new BaseRenderer[groups.length];
        ArrayList trackList = new ArrayList();
        for (int i = 0; i < groups.length; i++) {
            Format format = groups.get(i).formats[0];
            for (BaseRenderer renderer : this.renderers) {
                if (!this.enabledRenderers.contains(renderer) && !contains(rendererForGroup, renderer)
                        && renderer.supportsFormat(format)) {
                    selected[i] = true;
                    rendererForGroup[i] = renderer;
                    break;
                }
            }
            boolean[] supported = {rendererForGroup[i] != null || TrackGroup.trackTypeOf(format.mimeType) == 3};
            trackList.add(new TrackGroup(groups.get(i).id, groups.get(i).formats, supported, new boolean[] {selected[i]}));
        }
        SampleStream[] streams = preparedPeriod.selectTracks(selected, this.positionUs);
        // A start past the beginning asked before preparation (a resumed movie): the period loads from there.
        if (this.positionUs != 0) {
            this.positionUs = preparedPeriod.seekToUs(this.positionUs);
        }
        for (int i = 0; i < groups.length; i++) {
            if (rendererForGroup[i] != null) {
                BaseRenderer renderer = rendererForGroup[i];
                renderer.enable(streams[i], this.positionUs, 0L);
                renderer.setCurrentStreamFinal();
                this.enabledRenderers.add(renderer);
                if (this.renderersStarted) {
                    renderer.start();
                }
            }
        }
        this.groupSelected = selected;
        this.groupRenderers = rendererForGroup;
        TrackGroups newTracks = new TrackGroups(trackList);
        this.tracks = newTracks;
        this.listeners.sendEvent(2, listener -> ((PlayerEventListener) listener).onTracksChanged(newTracks));
        this.applicationHandler.post(() -> this.analytics.onTracksChanged(newTracks));
        resetClock(this.positionUs);
        scheduleWork(0);
    }

    /**
     * Plays the index-th track group of trackType (1 audio, 3 text; in getCurrentTracks() order)
     * in place of the one playing, or none of that type when index is -1.
     */
    public void selectTrack(int trackType, int index) {
        this.playbackHandler.obtainMessage(MSG_SELECT_TRACK, trackType, index).sendToTarget();
    }

    private void selectTrackInternal(int trackType, int index) {
        PlayerOwner current = this.period;
        if (current == null || this.groupSelected == null) {
            return;
        }
        TrackGroupArray groups = current.getTrackGroups();
        int target = -1;
        int seen = 0;
        int playing = -1;
        for (int i = 0; i < groups.length; i++) {
            if (TrackGroup.trackTypeOf(groups.get(i).formats[0].mimeType) == trackType) {
                if (seen++ == index) {
                    target = i;
                }
                if (this.groupSelected[i]) {
                    playing = i;
                }
            }
        }
        if (target == playing) {
            return;
        }
        BaseRenderer renderer = playing >= 0 ? this.groupRenderers[playing] : null;
        if (playing >= 0) {
            this.groupSelected[playing] = false;
            this.groupRenderers[playing] = null;
            if (renderer != null) {
                renderer.disable();
                this.enabledRenderers.remove(renderer);
            }
        }
        if (target >= 0) {
            Format format = groups.get(target).formats[0];
            if (renderer == null) {
                for (BaseRenderer candidate : this.renderers) {
                    if (!this.enabledRenderers.contains(candidate) && candidate.supportsFormat(format)) {
                        renderer = candidate;
                        break;
                    }
                }
            }
            this.groupSelected[target] = renderer != null || trackType == 3;
            SampleStream[] streams = current.selectTracks(this.groupSelected, this.positionUs);
            if (renderer != null && renderer.supportsFormat(format)) {
                current.sampleQueues[target].seekTo(this.positionUs);
                this.groupRenderers[target] = renderer;
                renderer.enable(streams[target], this.positionUs, 0L);
                renderer.setCurrentStreamFinal();
                this.enabledRenderers.add(renderer);
                if (this.renderersStarted) {
                    renderer.start();
                }
            }
        } else {
            current.selectTracks(this.groupSelected, this.positionUs);
        }
        ArrayList trackList = new ArrayList();
        for (int i = 0; i < groups.length; i++) {
            TrackGroup group = (TrackGroup) this.tracks.groups.get(i);
            trackList.add(new TrackGroup(group.id, group.formats, group.supported, new boolean[] {this.groupSelected[i]}));
        }
        TrackGroups newTracks = new TrackGroups(trackList);
        this.tracks = newTracks;
        this.listeners.sendEvent(2, listener -> ((PlayerEventListener) listener).onTracksChanged(newTracks));
        scheduleWork(0);
    }

    private static boolean contains(Object[] array, Object value) {
        for (Object item : array) {
            if (item == value) {
                return true;
            }
        }
        return false;
    }

    private void doSomeWork() throws ExoPlaybackException, IOException {
        PlayerOwner currentPeriod = this.period;
        if (currentPeriod == null || this.playbackState == STATE_IDLE) {
            return;
        }
        long operationStartMs = SystemClock.uptimeMillis();
        if (!currentPeriod.prepared) {
            currentPeriod.maybeThrowPrepareError();
            scheduleWork(operationStartMs + 10);
            return;
        }
        updatePosition();
        long buffered = currentPeriod.getBufferedPositionUs();
        this.bufferedPositionUs = buffered == Long.MIN_VALUE
                ? (this.durationUs != -9223372036854775807L ? this.durationUs : this.positionUs) : buffered;
        maybeContinueLoading();
        boolean allReady = true;
        boolean allEnded = true;
        long elapsedRealtimeUs = SystemClock.elapsedRealtime() * 1000;
        for (Object item : this.enabledRenderers) {
            BaseRenderer renderer = (BaseRenderer) item;
            renderer.render(this.positionUs, elapsedRealtimeUs);
            boolean ready = renderer.isReady() || renderer.isEnded();
            if (!ready) {
                renderer.maybeThrowStreamError();
            }
            allReady &= ready;
            allEnded &= renderer.isEnded();
        }
        if (this.enabledRenderers.isEmpty()) {
            allEnded = currentPeriod.loadingFinished;
        }
        for (SampleQueue queue : currentPeriod.sampleQueues) {
            queue.discardRead();
        }
        if (allEnded && currentPeriod.loadingFinished) {
            stopRenderers();
            setState(STATE_ENDED);
            return;
        }
        boolean loadingFinished = currentPeriod.loadingFinished;
        long bufferedAheadUs = this.bufferedPositionUs - this.positionUs;
        if (this.playbackState == STATE_BUFFERING) {
            if (allReady && (loadingFinished || bufferedAheadUs >= BUFFER_FOR_PLAYBACK_US)) {
                setState(STATE_READY);
                updatePlayingState();
            }
        } else if (this.playbackState == STATE_READY && !allReady && !loadingFinished) {
            stopRenderers();
            setState(STATE_BUFFERING);
        }
        if (this.playbackState == STATE_BUFFERING && !loadingFinished && !currentPeriod.isLoading()
                && currentPeriod.loader.hasFatalError()) {
            currentPeriod.maybeThrowPrepareError();
        }
        scheduleWork(operationStartMs + 10);
    }

    private void maybeContinueLoading() {
        PlayerOwner currentPeriod = this.period;
        if (currentPeriod == null) {
            return;
        }
        long bufferedAheadUs = this.bufferedPositionUs - this.positionUs;
        if (!currentPeriod.prepared || bufferedAheadUs < MAX_BUFFER_US) {
            currentPeriod.continueLoading(this.positionUs);
        }
    }

    private void updatePlayingState() {
        if (this.playbackState == STATE_READY && this.playWhenReady) {
            startRenderers();
        } else {
            stopRenderers();
        }
        publishIsPlaying();
    }

    private void startRenderers() {
        if (this.renderersStarted) {
            return;
        }
        this.renderersStarted = true;
        this.standaloneBaseUs = this.positionUs;
        this.standaloneBaseElapsedMs = SystemClock.elapsedRealtime();
        this.clockRunning = true;
        for (Object renderer : this.enabledRenderers) {
            ((BaseRenderer) renderer).start();
        }
    }

    private void stopRenderers() {
        if (!this.renderersStarted) {
            return;
        }
        updatePosition();
        this.renderersStarted = false;
        this.clockRunning = false;
        for (Object renderer : this.enabledRenderers) {
            ((BaseRenderer) renderer).stop();
        }
        publishIsPlaying();
    }

    private void resetClock(long positionUs) {
        this.standaloneBaseUs = positionUs;
        this.standaloneBaseElapsedMs = SystemClock.elapsedRealtime();
    }

    /** Takes the position from the audio output while it plays, else from the system clock. */
    private void updatePosition() {
        if (!this.clockRunning) {
            return;
        }
        long positionUs;
        if (this.enabledRenderers.contains(this.audioRenderer) && !this.audioRenderer.isEnded()) {
            positionUs = this.audioRenderer.getPositionUs();
        } else {
            positionUs = this.standaloneBaseUs + (SystemClock.elapsedRealtime() - this.standaloneBaseElapsedMs) * 1000;
        }
        this.positionUs = Math.max(this.positionUs, positionUs);
        this.currentPositionUs = this.positionUs;
    }

    private void scheduleWork(long atUptimeMs) {
        this.playbackHandler.removeMessages(MSG_DO_SOME_WORK);
        if (atUptimeMs == 0) {
            this.playbackHandler.sendEmptyMessage(MSG_DO_SOME_WORK);
        } else {
            this.playbackHandler.sendEmptyMessageAtTime(MSG_DO_SOME_WORK, atUptimeMs);
        }
    }

    /** An error found outside the playback thread (such as a stuck player): handled there as any other. */
    public void reportError(ExoPlaybackException error) {
        this.playbackHandler.post(() -> handleError(error));
    }

    private void handleError(ExoPlaybackException error) {
        stopInternal();
        this.playerError = error;
        this.listeners.sendEvent(10, listener -> ((PlayerEventListener) listener).onPlayerError(error));
        this.applicationHandler.post(() -> this.analytics.onPlayerError(error));
    }

    private void setState(int state) {
        if (this.playbackState == state) {
            return;
        }
        this.playbackState = state;
        this.applicationHandler.post(() -> {
            if (this.notifiedState != state) {
                this.notifiedState = state;
                for (Object listener : this.listeners.listeners) {
                    ((PlayerEventListener) listener).onPlaybackStateChanged(state);
                }
                this.analytics.onState(state);
            }
        });
        publishIsPlaying();
    }

    private void publishIsPlaying() {
        this.applicationHandler.post(() -> {
            boolean playing = isPlaying();
            if (this.notifiedIsPlaying != playing) {
                this.notifiedIsPlaying = playing;
                for (Object listener : this.listeners.listeners) {
                    ((PlayerEventListener) listener).onIsPlayingChanged(playing);
                }
            }
        });
    }
}
