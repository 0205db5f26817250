/*
 * A renderer that decodes its track with the platform's MediaCodec: it reads the track's format,
 * creates and configures a decoder for it, queues samples from its stream as input and hands each
 * decoded output buffer to the subclass, which renders, holds or drops it. The codec runs in the
 * synchronous mode on the playback thread. A format the decoder cannot take, or a decoder error,
 * becomes an ExoPlaybackException of type 1.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.util.List;

public abstract class CodecRenderer extends BaseRenderer {
    public final DecoderInputBuffer inputBuffer = new DecoderInputBuffer(0, 0);
    public final MediaCodec.BufferInfo outputBufferInfo = new MediaCodec.BufferInfo();
    public Format inputFormat;
    public MediaCodec codec;
    public String codecName;
    public int inputIndex = -1;
    public int outputIndex = -1;
    public boolean inputStreamEnded;
    public boolean outputStreamEnded;
    public boolean codecReceivedBuffers;
    public boolean reinitializeAfterDrain;

    public CodecRenderer(int trackType) {
        super(trackType);
    }

    /** The decoder's output surface, for video; null otherwise. */
    protected Surface getSurface() {
        return null;
    }

    /** Adds what the subclass needs to the decoder's configuration. */
    protected void configureFormat(MediaFormat mediaFormat, Format format) {
    }

    /** The decoder's output format changed (or is first known). */
    protected void onOutputFormatChanged(MediaFormat outputFormat) {
    }

    /**
     * Handles output buffer index: renders or drops it and releases it (returning true), or keeps it
     * for a later call (false).
     */
    protected abstract boolean processOutputBuffer(long positionUs, int index, MediaCodec.BufferInfo info, ByteBuffer buffer)
            throws ExoPlaybackException;

    /** Called once the decoder output its last buffer. */
    protected void onOutputStreamEnded() {
    }

    @Override
    protected void onEnable(long positionUs, boolean joining, boolean mayRenderStartOfStream) {
        this.inputStreamEnded = false;
        this.outputStreamEnded = false;
        if (this.codec != null) {
            flushCodec();
        }
    }

    @Override
    public void render(long positionUs, long elapsedRealtimeUs) throws ExoPlaybackException {
        if (this.outputStreamEnded) {
            return;
        }
        if (this.inputFormat == null && !readFormat()) {
            return;
        }
        if (this.codec == null) {
            initCodec();
        }
        try {
            while (drainOutputBuffer(positionUs)) {
            }
            while (feedInputBuffer()) {
            }
        } catch (IllegalStateException e) {
            throw new ExoPlaybackException(1, e, 4003, getClass().getSimpleName(), this.inputFormat);
        }
    }

    private boolean readFormat() {
        this.formatHolder.clearRefs();
        this.inputBuffer.reset();
        int result = readSource(this.formatHolder, this.inputBuffer, SampleQueue.FLAG_REQUIRE_FORMAT);
        if (result == -5) {
            this.inputFormat = (Format) this.formatHolder.secondary;
            return true;
        }
        return false;
    }

    private void initCodec() throws ExoPlaybackException {
        Format format = this.inputFormat;
        MediaFormat mediaFormat = toMediaFormat(format);
        configureFormat(mediaFormat, format);
        try {
            this.codec = MediaCodec.createDecoderByType(format.mimeType);
            this.codecName = this.codec.getName();
            this.codec.configure(mediaFormat, getSurface(), null, 0);
            this.codec.start();
            this.decoderCounters.a++;
        } catch (Exception e) {
            releaseCodec();
            throw new ExoPlaybackException(1, e, 4001, getClass().getSimpleName(), format);
        }
    }

    /** The platform format for a track's format, with its initialization data as csd buffers. */
    public static MediaFormat toMediaFormat(Format format) {
        MediaFormat mediaFormat = new MediaFormat();
        mediaFormat.setString(MediaFormat.KEY_MIME, format.mimeType);
        if (format.width > 0 && format.height > 0) {
            mediaFormat.setInteger(MediaFormat.KEY_WIDTH, format.width);
            mediaFormat.setInteger(MediaFormat.KEY_HEIGHT, format.height);
        }
        if (format.channelCount > 0) {
            mediaFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, format.channelCount);
        }
        if (format.sampleRate > 0) {
            mediaFormat.setInteger(MediaFormat.KEY_SAMPLE_RATE, format.sampleRate);
        }
        if (format.maxInputSize > 0) {
            mediaFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, format.maxInputSize);
        }
        List initializationData = format.initDataList;
        for (int i = 0; i < initializationData.size(); i++) {
            mediaFormat.setByteBuffer("csd-" + i, ByteBuffer.wrap((byte[]) initializationData.get(i)));
        }
        return mediaFormat;
    }

    private boolean feedInputBuffer() throws ExoPlaybackException {
        if (this.inputStreamEnded) {
            return false;
        }
        if (this.inputIndex < 0) {
            this.inputIndex = this.codec.dequeueInputBuffer(0);
            if (this.inputIndex < 0) {
                return false;
            }
        }
        ByteBuffer codecBuffer = this.codec.getInputBuffer(this.inputIndex);
        codecBuffer.clear();
        this.inputBuffer.reset();
        this.inputBuffer.data = codecBuffer;
        this.formatHolder.clearRefs();
        int result = readSource(this.formatHolder, this.inputBuffer, 0);
        if (result == -3) {
            if (isNoSamplesRead() && this.streamIsFinal) {
                queueEndOfStream();
            }
            return false;
        }
        if (result == -5) {
            Format format = (Format) this.formatHolder.secondary;
            if (!format.equals(this.inputFormat)) {
                // A new format: the current decoder ends its stream and a new one takes over once it is drained.
                this.inputFormat = format;
                if (this.codecReceivedBuffers) {
                    this.reinitializeAfterDrain = true;
                    queueEndOfStream();
                    return false;
                }
                releaseCodec();
                initCodec();
                this.inputIndex = -1;
                return true;
            }
            return true;
        }
        if (this.inputBuffer.getFlag(4)) {
            queueEndOfStream();
            return false;
        }
        int size = codecBuffer.position();
        int flags = this.inputBuffer.getFlag(1) ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
        this.codec.queueInputBuffer(this.inputIndex, 0, size, this.inputBuffer.timeUs, flags);
        this.inputIndex = -1;
        this.codecReceivedBuffers = true;
        this.decoderCounters.c++;
        return true;
    }

    private void queueEndOfStream() {
        this.codec.queueInputBuffer(this.inputIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        this.inputIndex = -1;
        this.inputStreamEnded = true;
    }

    private boolean drainOutputBuffer(long positionUs) throws ExoPlaybackException {
        if (this.outputIndex < 0) {
            int index = this.codec.dequeueOutputBuffer(this.outputBufferInfo, 0);
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                onOutputFormatChanged(this.codec.getOutputFormat());
                return true;
            }
            if (index < 0) {
                return false;
            }
            if ((this.outputBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                this.codec.releaseOutputBuffer(index, false);
                if (this.reinitializeAfterDrain) {
                    releaseCodec();
                    initCodec();
                    this.inputStreamEnded = false;
                    return false;
                }
                this.outputStreamEnded = true;
                onOutputStreamEnded();
                return false;
            }
            this.outputIndex = index;
        }
        ByteBuffer buffer = this.codec.getOutputBuffer(this.outputIndex);
        if (processOutputBuffer(positionUs, this.outputIndex, this.outputBufferInfo, buffer)) {
            this.outputIndex = -1;
            return true;
        }
        return false;
    }

    /** Whether a decoded buffer waits to be rendered. */
    public final boolean hasOutputPending() {
        return this.outputIndex >= 0;
    }

    public void flushCodec() {
        this.inputIndex = -1;
        this.outputIndex = -1;
        this.codecReceivedBuffers = false;
        if (this.reinitializeAfterDrain) {
            releaseCodec();
            return;
        }
        try {
            this.codec.flush();
        } catch (IllegalStateException e) {
            releaseCodec();
        }
    }

    public void releaseCodec() {
        if (this.codec != null) {
            try {
                this.codec.stop();
            } catch (IllegalStateException e) {
                // Already stopped or failed: it is released below all the same.
            }
            this.codec.release();
            this.codec = null;
            this.decoderCounters.b++;
        }
        this.inputIndex = -1;
        this.outputIndex = -1;
        this.reinitializeAfterDrain = false;
    }

    @Override
    public boolean isReady() {
        return this.inputFormat != null && (hasOutputPending() || isSourceReady() || this.outputStreamEnded);
    }

    @Override
    public boolean isEnded() {
        return this.outputStreamEnded;
    }

    @Override
    public void reset() {
        releaseCodec();
        this.inputFormat = null;
    }

    @Override
    public void release() {
        reset();
    }
}
