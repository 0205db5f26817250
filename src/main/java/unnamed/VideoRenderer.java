/*
 * Decodes the video track with MediaCodec onto the output surface: each decoded frame is shown
 * when its time comes (within 10 ms ahead of the position), dropped when it is more than 30 ms
 * late, and held otherwise. The first frame shown on a surface is reported once through the event
 * dispatcher; decoder counts are kept for the app's statistics. Without a surface frames are
 * decoded and released unshown, so the clock keeps running.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Surface;

import java.nio.ByteBuffer;

public final class VideoRenderer extends CodecRenderer {
    public static final int MSG_SET_VIDEO_OUTPUT = 1;

    public Surface surface;
    public ClipResult eventDispatcher;
    public boolean firstFrameReported;
    public RendererNotifier notifier;
    public int consecutiveDroppedFrameCount;
    public int outputWidth = -1;
    public int outputHeight = -1;
    /** Whether the renderer has been started; before that only the first frame is shown. */
    public boolean started;

    public VideoRenderer(ClipResult eventDispatcher) {
        super(2);
        this.eventDispatcher = eventDispatcher;
    }

    @Override
    public boolean supportsFormat(Format format) {
        return format.mimeType != null && format.mimeType.startsWith("video/");
    }

    @Override
    protected Surface getSurface() {
        return this.surface;
    }

    @Override
    public void handleMessage(int type, Object message) {
        if (type == MSG_SET_VIDEO_OUTPUT) {
            Surface surface = message instanceof Surface ? (Surface) message : null;
            if (surface != this.surface) {
                this.surface = surface;
                this.firstFrameReported = false;
                if (this.codec != null) {
                    // The decoder is configured with its surface: a new one needs a new decoder.
                    releaseCodec();
                }
            }
        }
    }

    @Override
    protected void onStarted() {
        this.started = true;
    }

    @Override
    protected void onStopped() {
        this.started = false;
    }

    @Override
    protected void onOutputFormatChanged(MediaFormat outputFormat) {
        if (outputFormat.containsKey(MediaFormat.KEY_WIDTH)) {
            this.outputWidth = outputFormat.getInteger(MediaFormat.KEY_WIDTH);
            this.outputHeight = outputFormat.getInteger(MediaFormat.KEY_HEIGHT);
        }
    }

    @Override
    protected boolean processOutputBuffer(long positionUs, int index, MediaCodec.BufferInfo info, ByteBuffer buffer) {
        long earlyUs = info.presentationTimeUs - positionUs;
        if (!this.firstFrameReported || (this.started && earlyUs < 10000)) {
            if (this.started && earlyUs < -30000 && this.firstFrameReported) {
                this.codec.releaseOutputBuffer(index, false);
                updateDroppedBufferCounters(0, 1);
                return true;
            }
            this.codec.releaseOutputBuffer(index, this.surface != null);
            updateFrameCounters(1, 0);
            if (!this.firstFrameReported) {
                reportFirstFrame();
            }
            return true;
        }
        return false;
    }

    private void reportFirstFrame() {
        this.firstFrameReported = true;
        ClipResult dispatcher = this.eventDispatcher;
        if (dispatcher != null && this.surface != null && dispatcher.handler instanceof Handler) {
            ((Handler) dispatcher.handler).post(new SurfaceRenderedTask(dispatcher, this.surface, SystemClock.elapsedRealtime()));
        }
    }

    /** Counts rendered and skipped frames. */
    public void updateFrameCounters(int rendered, int skipped) {
        synchronized (this.decoderCounters) {
            this.decoderCounters.e += rendered;
            this.decoderCounters.f += skipped;
        }
        if (rendered > 0) {
            this.consecutiveDroppedFrameCount = 0;
        }
    }

    /** Counts frames dropped for being late. */
    public void updateDroppedBufferCounters(int droppedInputCount, int droppedDecoderCount) {
        synchronized (this.decoderCounters) {
            this.decoderCounters.g += droppedInputCount + droppedDecoderCount;
        }
        this.consecutiveDroppedFrameCount += droppedInputCount + droppedDecoderCount;
    }

    /** Shows output buffer index of the given decoder adapter. */
    public void renderOutputBuffer(CodecAdapter2 codec, int index, long presentationTimeUs) {
        codec.releaseOutputBuffer(index);
        updateFrameCounters(1, 0);
        if (!this.firstFrameReported) {
            reportFirstFrame();
        }
    }

    @Override
    public boolean isReady() {
        return super.isReady() && (this.firstFrameReported || hasOutputPending() || this.outputStreamEnded || isSourceReady());
    }
}
