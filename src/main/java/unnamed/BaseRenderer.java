/*
 * Base of the player's renderers: one track type (1 audio, 2 video, 6 camera motion), a sample
 * stream to read, and the play loop's calls: enable with a stream and position, start and stop,
 * render at a position, a position reset after a seek, and disable. readSource reads the stream
 * into a format holder or buffer, shifting sample times by the stream offset and noting when the
 * stream's end was read. Subclasses say when they are ready and ended and may give the player a
 * media clock (the audio renderer's output position).
 */
package unnamed;

public abstract class BaseRenderer {
    public final int trackType;
    public final FormatHolder formatHolder = new FormatHolder();
    public final DecoderCounters decoderCounters = new DecoderCounters();
    public SampleStream stream;
    /** 0 disabled, 1 enabled, 2 started. */
    public int state;
    public long streamOffsetUs;
    /** The position the stream was last reset to. */
    public long readPositionUs;
    /** Time of the last sample read, or Long.MIN_VALUE once the end of the stream was read. */
    public long readingPositionUs = 0L;
    public boolean streamIsFinal;
    public ExoPlaybackException pendingError;

    public BaseRenderer(int trackType) {
        this.trackType = trackType;
    }

    public final int getTrackType() {
        return this.trackType;
    }

    /** Whether this renderer can play the format. */
    public boolean supportsFormat(Format format) {
        return false;
    }

    public MediaClock getMediaClock() {
        return null;
    }

    public final void enable(SampleStream stream, long positionUs, long offsetUs) {
        this.stream = stream;
        this.streamOffsetUs = offsetUs;
        this.readPositionUs = positionUs;
        this.readingPositionUs = positionUs;
        this.streamIsFinal = false;
        this.state = 1;
        onEnable(positionUs, false, true);
    }

    public final void start() {
        if (this.state == 1) {
            this.state = 2;
            onStarted();
        }
    }

    public final void stop() {
        if (this.state == 2) {
            this.state = 1;
            onStopped();
        }
    }

    public final void resetPosition(long positionUs) {
        this.readPositionUs = positionUs;
        this.readingPositionUs = positionUs;
        this.streamIsFinal = false;
        onEnable(positionUs, false, false);
    }

    public final void disable() {
        this.state = 0;
        this.stream = null;
        reset();
    }

    /** The stream has no more samples after those read. */
    public final void setCurrentStreamFinal() {
        this.streamIsFinal = true;
    }

    public final boolean isNoSamplesRead() {
        return this.readingPositionUs == Long.MIN_VALUE;
    }

    public final boolean isSourceReady() {
        return isNoSamplesRead() ? this.streamIsFinal : this.stream.isReady();
    }

    public final int readSource(FormatHolder formatHolder, DecoderInputBuffer buffer, int readFlags) {
        int result = this.stream.readData(formatHolder, buffer, readFlags);
        if (result == -4) {
            if (buffer.getFlag(4)) {
                this.readingPositionUs = Long.MIN_VALUE;
                return this.streamIsFinal ? -4 : -3;
            }
            buffer.timeUs += this.streamOffsetUs;
            this.readingPositionUs = Math.max(this.readingPositionUs, buffer.timeUs);
        }
        return result;
    }

    /** Throws an error the renderer or its stream met. */
    public void maybeThrowStreamError() throws ExoPlaybackException {
        if (this.pendingError != null) {
            ExoPlaybackException error = this.pendingError;
            this.pendingError = null;
            throw error;
        }
        try {
            this.stream.maybeThrowError();
        } catch (RuntimeException e) {
            throw new ExoPlaybackException(0, e, 2000);
        }
    }

    protected void onEnable(long positionUs, boolean joining, boolean mayRenderStartOfStream) {
    }

    protected void onStarted() {
    }

    protected void onStopped() {
    }

    public void handleMessage(int type, Object message) {
    }

    public abstract void render(long positionUs, long elapsedRealtimeUs) throws ExoPlaybackException;

    public boolean isReady() {
        return isSourceReady();
    }

    public boolean isEnded() {
        return isNoSamplesRead() && this.streamIsFinal;
    }

    public void reset() {
    }

    public void release() {
    }
}
