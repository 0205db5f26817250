/*
 * The media period of a stream read from start to end (a live channel or a movie file): a
 * UriStreamLoader reads it through its data source and extractor on the loader's thread, the
 * extractor creates a SampleQueue per track (this is its output), and the renderers read those
 * queues through SampleQueueStream2. The period is prepared once the extractor has its tracks
 * and a seek map and every track has its format; it then knows its duration and whether it is
 * live (dataKind 7) or not (1). All state changes happen on the handler's thread.
 */
package unnamed;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

public final class PlayerOwner implements MediaPeriod, Renderer, LoadRunner.Callback {
    /** Hears what the period learned about its stream: duration, seek map and whether it is live. */
    public interface Listener {
        void onSourceInfoRefreshed(long durationUs, Listener3 seekMap, boolean isLive);
    }

    /** Asks servers for SHOUTcast metadata, which LengthLimitedSource then takes out. */
    public static final Map DEFAULT_HEADERS = Collections.singletonMap("Icy-MetaData", "1");
    /** The format of the track that carries SHOUTcast metadata. */
    public static final Format FORMAT;

    static {
        TrackFormatBuilder builder = new TrackFormatBuilder();
        builder.id = "icy";
        builder.mimeType = "application/x-icy";
        FORMAT = new Format(builder);
    }

    public final Uri uri;
    public final DataSource dataSource;
    public final BundledExtractor extractorHolder;
    public final Listener listener;
    public final RetryPolicy errorPolicy;
    public final LoadRunner loader;
    public final OpenCondition loadCondition;
    public final Handler handler;
    /** Bytes the loader reads before it lets the player check whether to go on. */
    public final long lookaheadUs;
    public final Runnable updateRunnable;
    public SampleQueue[] sampleQueues;
    public TrackInfo[] sampleQueueTrackIds;
    public MediaPeriod.Callback dispatcher;
    public ContentLengthInfo contentLength;
    public ContentLengthInfo headers;
    public Listener3 seekSource;
    public TrackGroupArray trackGroups;
    public boolean[] trackIsAudioVideo;
    public boolean[] trackEnabledStates;
    public boolean[] trackNotifiedDownstreamFormats;
    public long durationUs;
    /** Same as durationUs: the period's duration for the seek map that forwards to it. */
    public long duration;
    public boolean live;
    public int dataKind;
    public int dataType;
    public boolean lengthKnown;
    public boolean sampleQueuesBuilt;
    public boolean prepared;
    public boolean released;
    public boolean loadingFinished;
    public long pendingResetPositionUs;
    public long lastSeekPositionUs;
    public boolean notifyDiscontinuity;
    public UriStreamLoader currentLoadable;

    public PlayerOwner(Uri uri, DataSource dataSource, ExtractorsFactory extractorsFactory, Listener listener,
            RetryPolicy errorPolicy, int continueLoadingCheckIntervalBytes) {
        this.uri = uri;
        this.dataSource = dataSource;
        this.extractorHolder = new BundledExtractor(extractorsFactory);
        this.listener = listener;
        this.errorPolicy = errorPolicy;
        this.lookaheadUs = continueLoadingCheckIntervalBytes;
        this.loader = new LoadRunner("ProgressiveMediaPeriod");
        this.loadCondition = new OpenCondition(java.time.Clock.systemUTC());
        this.handler = new Handler(Looper.myLooper());
        this.updateRunnable = () -> {
            if (!this.released && this.dispatcher != null) {
                this.dispatcher.dispatch(this);
            }
        };
        this.sampleQueues = new SampleQueue[0];
        this.sampleQueueTrackIds = new TrackInfo[0];
        this.pendingResetPositionUs = -9223372036854775807L;
        this.durationUs = -9223372036854775807L;
        this.duration = -9223372036854775807L;
        this.dataKind = 1;
    }

    // MediaPeriod

    @Override
    public void prepare(MediaPeriod.Callback callback, long positionUs) {
        this.dispatcher = callback;
        this.loadCondition.open();
        startLoading();
    }

    @Override
    public void maybeThrowPrepareError() throws IOException {
        this.loader.maybeThrowError(this.errorPolicy.resolveMaxRetries(this.dataType));
        if (this.loadingFinished && !this.prepared) {
            throw VorbisFormatException.malformed("Loading finished before preparation is complete.");
        }
    }

    @Override
    public TrackGroupArray getTrackGroups() {
        return this.trackGroups;
    }

    @Override
    public SampleStream[] selectTracks(boolean[] selected, long positionUs) {
        SampleStream[] streams = new SampleStream[selected.length];
        for (int i = 0; i < selected.length; i++) {
            this.trackEnabledStates[i] = selected[i];
            if (selected[i]) {
                streams[i] = new SampleQueueStream2(this, i);
            }
        }
        return streams;
    }

    @Override
    public boolean continueLoading(long positionUs) {
        if (this.loadingFinished || this.loader.hasFatalError()) {
            return false;
        }
        // Tracks nobody reads keep only what is needed to switch to them at the current time.
        for (int i = 0; i < this.sampleQueues.length; i++) {
            if (this.trackEnabledStates != null && !this.trackEnabledStates[i]) {
                this.sampleQueues[i].discardTo(positionUs);
            }
        }
        boolean continuedLoading = this.loadCondition.open();
        if (!this.loader.isLoading()) {
            startLoading();
            continuedLoading = true;
        }
        return continuedLoading;
    }

    @Override
    public boolean isLoading() {
        return this.loader.isLoading() && this.loadCondition.isOpen;
    }

    @Override
    public long getBufferedPositionUs() {
        if (this.loadingFinished) {
            return Long.MIN_VALUE;
        }
        if (this.pendingResetPositionUs != -9223372036854775807L) {
            return this.pendingResetPositionUs;
        }
        long largestQueuedTimestampUs = Long.MAX_VALUE;
        boolean any = false;
        for (int i = 0; i < this.sampleQueues.length; i++) {
            if (this.trackIsAudioVideo != null && this.trackIsAudioVideo[i] && this.trackEnabledStates[i]) {
                largestQueuedTimestampUs = Math.min(largestQueuedTimestampUs, this.sampleQueues[i].getLargestQueuedTimestampUs());
                any = true;
            }
        }
        if (!any) {
            largestQueuedTimestampUs = Long.MIN_VALUE;
            for (SampleQueue queue : this.sampleQueues) {
                largestQueuedTimestampUs = Math.max(largestQueuedTimestampUs, queue.getLargestQueuedTimestampUs());
            }
        }
        return largestQueuedTimestampUs == Long.MIN_VALUE ? this.lastSeekPositionUs : largestQueuedTimestampUs;
    }

    /** Seeks within what is buffered; otherwise (and always for live streams) restarts the load there. */
    @Override
    public long seekToUs(long positionUs) {
        if (this.seekSource != null && !this.seekSource.isSeekable()) {
            positionUs = 0;
        }
        this.notifyDiscontinuity = false;
        this.lastSeekPositionUs = positionUs;
        boolean inBuffer = !this.live;
        for (SampleQueue queue : this.sampleQueues) {
            inBuffer &= queue.seekTo(positionUs);
        }
        if (inBuffer && this.sampleQueues.length > 0) {
            return positionUs;
        }
        this.pendingResetPositionUs = positionUs;
        this.loadingFinished = false;
        if (this.loader.isLoading()) {
            this.loader.cancelLoading();
        } else {
            for (SampleQueue queue : this.sampleQueues) {
                queue.discard();
            }
            startLoading();
        }
        return positionUs;
    }

    @Override
    public void releasePeriod() {
        if (this.prepared) {
            for (SampleQueue queue : this.sampleQueues) {
                queue.discard();
            }
        }
        this.loader.release();
        this.extractorHolder.release();
        this.handler.removeCallbacksAndMessages(null);
        this.dispatcher = null;
        this.released = true;
    }

    // Renderer (the extractor's output), called on the loader's thread

    @Override
    public TrackOutput createTrack(int trackId, int trackType) {
        return createTrack(new TrackInfo(trackId, false));
    }

    public TrackOutput createTrack(TrackInfo id) {
        synchronized (this) {
            for (int i = 0; i < this.sampleQueueTrackIds.length; i++) {
                if (id.equals(this.sampleQueueTrackIds[i])) {
                    return this.sampleQueues[i];
                }
            }
            SampleQueue queue = new SampleQueue();
            // Preparation may be waiting for this track's format.
            queue.upstreamFormatChangeListener = () -> this.handler.post(new ActionRunnable2(this, (byte) 0));
            int count = this.sampleQueues.length;
            TrackInfo[] ids = java.util.Arrays.copyOf(this.sampleQueueTrackIds, count + 1);
            ids[count] = id;
            SampleQueue[] queues = java.util.Arrays.copyOf(this.sampleQueues, count + 1);
            queues[count] = queue;
            this.sampleQueueTrackIds = ids;
            this.sampleQueues = queues;
            return queue;
        }
    }

    /** The extractor created all its tracks. */
    @Override
    public void release() {
        this.sampleQueuesBuilt = true;
        this.handler.post(new ActionRunnable2(this, (byte) 0));
    }

    @Override
    public void setListener(Listener3 seekMap) {
        this.handler.post(() -> setSeekMap(seekMap));
    }

    private void setSeekMap(Listener3 seekMap) {
        this.headers = this.contentLength;
        this.seekSource = this.headers == null ? seekMap : new UnseekableMap(-9223372036854775807L);
        this.durationUs = seekMap.getDurationUs();
        this.duration = this.durationUs;
        this.live = !this.lengthKnown && this.durationUs == -9223372036854775807L;
        this.dataKind = this.live ? 7 : 1;
        this.dataType = this.dataKind;
        if (this.prepared) {
            this.listener.onSourceInfoRefreshed(this.durationUs, seekMap, this.live);
        } else {
            finish();
        }
    }

    // Preparation

    /** Finishes preparing once the seek map and the format of every track are known. */
    public void finish() {
        if (this.released || this.prepared || !this.sampleQueuesBuilt || this.seekSource == null) {
            return;
        }
        SampleQueue[] queues = this.sampleQueues;
        for (SampleQueue queue : queues) {
            if (queue.getUpstreamFormat() == null) {
                return;
            }
        }
        this.loadCondition.close();
        TrackGroup[] groups = new TrackGroup[queues.length];
        this.trackIsAudioVideo = new boolean[queues.length];
        for (int i = 0; i < queues.length; i++) {
            Format format = queues[i].getUpstreamFormat();
            String mimeType = format.mimeType == null ? "" : format.mimeType;
            this.trackIsAudioVideo[i] = mimeType.startsWith("audio/") || mimeType.startsWith("video/");
            groups[i] = new TrackGroup(Integer.toString(i), new Format[] {format});
        }
        this.trackGroups = new TrackGroupArray(groups);
        this.trackEnabledStates = new boolean[queues.length];
        this.trackNotifiedDownstreamFormats = new boolean[queues.length];
        this.prepared = true;
        this.listener.onSourceInfoRefreshed(this.durationUs, this.seekSource, this.live);
        if (this.dispatcher != null) {
            this.dispatcher.onPrepared(this);
        }
    }

    /** Whether reads must wait: a reset is pending. */
    public boolean suppressRead() {
        return this.pendingResetPositionUs != -9223372036854775807L;
    }

    public void notifyFormat(int track) {
        if (this.trackNotifiedDownstreamFormats != null) {
            this.trackNotifiedDownstreamFormats[track] = true;
        }
    }

    /** A renderer found no sample on a track that is not loading: load again from the start. */
    public void retryIfDeferred(int track) {
        if (!this.loader.hasFatalError() || this.sampleQueues[track].isReady(false)) {
            return;
        }
        this.pendingResetPositionUs = 0;
        this.loadingFinished = false;
        for (SampleQueue queue : this.sampleQueues) {
            queue.discard();
        }
        this.dispatcher.dispatch(this);
    }

    public void startLoading() {
        if (this.released) {
            return;
        }
        UriStreamLoader loadable = new UriStreamLoader(this, this.uri, this.dataSource, this.extractorHolder, this, this.loadCondition);
        if (this.pendingResetPositionUs != -9223372036854775807L) {
            loadable.positionHolder.value = this.seekSource != null && this.seekSource.isSeekable()
                    ? this.seekSource.getSeekPoints(this.pendingResetPositionUs).first.position : 0L;
            loadable.loadPosition = this.pendingResetPositionUs;
            this.pendingResetPositionUs = -9223372036854775807L;
        }
        this.currentLoadable = loadable;
        this.loader.startLoading(loadable, this, this.errorPolicy.resolveMaxRetries(this.dataType));
    }

    // LoadRunner.Callback

    @Override
    public void onLoadCompleted(Loader loadable) {
        this.loadingFinished = true;
        if (this.dispatcher != null) {
            this.dispatcher.dispatch(this);
        }
    }

    @Override
    public void onLoadCanceled(Loader loadable, boolean released) {
        if (!released && this.pendingResetPositionUs != -9223372036854775807L) {
            for (SampleQueue queue : this.sampleQueues) {
                queue.discard();
            }
            startLoading();
        }
    }

    @Override
    public long onLoadError(Loader loadable, IOException error, int errorCount) {
        LoadErrorInfo info = new LoadErrorInfo(error, errorCount);
        long retryDelayMs = this.errorPolicy.getRetryDelay(info);
        if (retryDelayMs == -9223372036854775807L || errorCount > this.errorPolicy.resolveMaxRetries(this.dataType)) {
            return -9223372036854775807L;
        }
        return retryDelayMs;
    }

    /** All tracks' samples, for the buffered-bytes check of the player. */
    public long getBufferedBytes() {
        long total = 0;
        for (SampleQueue queue : this.sampleQueues) {
            total += queue.getBufferedBytes();
        }
        return total;
    }
}
