/*
 * Decodes the audio track with MediaCodec and plays the 16-bit PCM it gives on an AudioTrack made
 * for the decoder's output format. A buffer the AudioTrack cannot take yet is held and offered
 * again. The renderer is also the player's clock while it plays: its position is the time of the
 * frames the AudioTrack has played, counted from its first buffer's time; before any frame plays
 * (or where the output reports no progress) the position runs on the system clock from the last
 * reset. Volume applies to the AudioTrack.
 */
package unnamed;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.SystemClock;

import java.nio.ByteBuffer;

public final class AudioRenderer extends CodecRenderer implements MediaClock {
    public static final int MSG_SET_VOLUME = 2;

    public AudioTrack audioTrack;
    public int outputSampleRate;
    public int outputChannelCount;
    public long startMediaTimeUs = -9223372036854775807L;
    public long writtenFrames;
    public float volume = 1.0f;
    public PlaybackParameters playbackParameters = PlaybackParameters.DEFAULT;
    public boolean playing;
    private long baseElapsedMs;
    private long basePositionUs;
    private long lastPositionUs;

    public AudioRenderer() {
        super(1);
    }

    @Override
    public boolean supportsFormat(Format format) {
        return format.mimeType != null && format.mimeType.startsWith("audio/");
    }

    @Override
    public MediaClock getMediaClock() {
        return this;
    }

    @Override
    public void handleMessage(int type, Object message) {
        if (type == MSG_SET_VOLUME) {
            this.volume = (Float) message;
            if (this.audioTrack != null) {
                this.audioTrack.setVolume(this.volume);
            }
        }
    }

    @Override
    protected void onEnable(long positionUs, boolean joining, boolean mayRenderStartOfStream) {
        super.onEnable(positionUs, joining, mayRenderStartOfStream);
        releaseTrack();
        this.basePositionUs = positionUs;
        this.lastPositionUs = positionUs;
        this.baseElapsedMs = SystemClock.elapsedRealtime();
        this.startMediaTimeUs = -9223372036854775807L;
    }

    @Override
    protected void onStarted() {
        this.playing = true;
        this.basePositionUs = this.lastPositionUs;
        this.baseElapsedMs = SystemClock.elapsedRealtime();
        if (this.audioTrack != null) {
            this.audioTrack.play();
        }
    }

    @Override
    protected void onStopped() {
        this.lastPositionUs = getPositionUs();
        this.playing = false;
        if (this.audioTrack != null) {
            this.audioTrack.pause();
        }
    }

    @Override
    protected void onOutputFormatChanged(MediaFormat outputFormat) {
        int sampleRate = outputFormat.containsKey(MediaFormat.KEY_SAMPLE_RATE)
                ? outputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE) : this.inputFormat.sampleRate;
        int channelCount = outputFormat.containsKey(MediaFormat.KEY_CHANNEL_COUNT)
                ? outputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT) : this.inputFormat.channelCount;
        if (this.audioTrack != null && sampleRate == this.outputSampleRate && channelCount == this.outputChannelCount) {
            return;
        }
        releaseTrack();
        this.startMediaTimeUs = -9223372036854775807L;
        this.outputSampleRate = sampleRate;
        this.outputChannelCount = channelCount;
    }

    private void ensureTrack() {
        if (this.audioTrack != null) {
            return;
        }
        int sampleRate = this.outputSampleRate > 0 ? this.outputSampleRate : Math.max(this.inputFormat.sampleRate, 8000);
        int channelCount = this.outputChannelCount > 0 ? this.outputChannelCount : Math.max(this.inputFormat.channelCount, 1);
        this.outputSampleRate = sampleRate;
        this.outputChannelCount = channelCount;
        int channelMask = AppConstants.channelMaskFor(channelCount);
        AudioFormat format = new AudioFormat.Builder()
                .setSampleRate(sampleRate)
                .setChannelMask(channelMask)
                .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                .build();
        int minBufferSize = AudioTrack.getMinBufferSize(sampleRate, channelMask, AudioFormat.ENCODING_PCM_16BIT);
        int bufferSize = Math.max(minBufferSize, sampleRate * channelCount * 2 / 4);
        this.audioTrack = new AudioTrack.Builder()
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                        .build())
                .setAudioFormat(format)
                .setBufferSizeInBytes(bufferSize)
                .setTransferMode(AudioTrack.MODE_STREAM)
                .build();
        this.audioTrack.setVolume(this.volume);
        this.writtenFrames = 0;
        if (this.playing) {
            this.audioTrack.play();
        }
    }

    @Override
    protected boolean processOutputBuffer(long positionUs, int index, MediaCodec.BufferInfo info, ByteBuffer buffer) {
        ensureTrack();
        if (this.startMediaTimeUs == -9223372036854775807L) {
            this.startMediaTimeUs = info.presentationTimeUs;
        }
        if (info.size > 0) {
            buffer.position(info.offset);
            buffer.limit(info.offset + info.size);
            int written = this.audioTrack.write(buffer, buffer.remaining(), AudioTrack.WRITE_NON_BLOCKING);
            if (written < 0) {
                this.pendingError = new ExoPlaybackException(1, new AudioWriteException(written, false), 5002, "AudioRenderer", this.inputFormat);
                this.codec.releaseOutputBuffer(index, false);
                return true;
            }
            this.writtenFrames += written / (2L * this.outputChannelCount);
            info.offset += written;
            info.size -= written;
            if (info.size > 0) {
                return false;
            }
        }
        this.codec.releaseOutputBuffer(index, false);
        updateCounters();
        return true;
    }

    private void updateCounters() {
        synchronized (this.decoderCounters) {
            this.decoderCounters.e++;
        }
    }

    @Override
    protected void onOutputStreamEnded() {
        if (this.audioTrack != null) {
            this.audioTrack.stop();
        }
    }

    @Override
    public long getPositionUs() {
        long positionUs;
        if (!this.playing) {
            positionUs = this.lastPositionUs;
        } else {
            long elapsedUs = (SystemClock.elapsedRealtime() - this.baseElapsedMs) * 1000;
            positionUs = this.basePositionUs + (long) (elapsedUs * this.playbackParameters.speed);
            if (this.audioTrack != null && this.startMediaTimeUs != -9223372036854775807L && this.outputSampleRate > 0) {
                long playedFrames = this.audioTrack.getPlaybackHeadPosition() & 0xFFFFFFFFL;
                if (playedFrames > 0) {
                    positionUs = this.startMediaTimeUs + playedFrames * 1000000L / this.outputSampleRate;
                }
            }
        }
        // The position never goes back while playing.
        this.lastPositionUs = Math.max(this.lastPositionUs, positionUs);
        return this.lastPositionUs;
    }

    @Override
    public PlaybackParameters getPlaybackParameters() {
        return this.playbackParameters;
    }

    @Override
    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        this.basePositionUs = getPositionUs();
        this.baseElapsedMs = SystemClock.elapsedRealtime();
        this.playbackParameters = playbackParameters;
    }

    @Override
    public boolean isEnded() {
        return super.isEnded();
    }

    private void releaseTrack() {
        if (this.audioTrack != null) {
            this.audioTrack.release();
            this.audioTrack = null;
        }
    }

    @Override
    public void reset() {
        super.reset();
        releaseTrack();
    }
}
