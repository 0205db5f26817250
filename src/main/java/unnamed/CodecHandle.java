/*
 * A MediaCodec run in asynchronous mode: the codec reports free input buffers and ready output
 * buffers on callbackThread, where they are queued until the renderer takes them, and input goes
 * in through bufferEnqueuer (CodecController on its own thread, or MediaHolder directly). The
 * loudness controller, when there is one (API 35), follows the codec.
 */
package unnamed;

import android.media.LoudnessCodecController;
import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import java.util.ArrayDeque;
import java.util.concurrent.Semaphore;

public final class CodecHandle {
    public final MediaCodec codec;
    public final HandlerThread callbackThread;
    public final PlaybackSink bufferEnqueuer;
    public final LoudnessCodecController loudnessController;
    private final Object queueLock = new Object();
    public final Semaphore permit = new Semaphore(1);
    public final LockHolder lockHolder = new LockHolder(this, queueLock);
    private final ArrayDeque<Integer> inputIndices = new ArrayDeque<>();
    private final ArrayDeque<Integer> outputIndices = new ArrayDeque<>();
    private final ArrayDeque<MediaCodec.BufferInfo> outputInfos = new ArrayDeque<>();
    private MediaFormat outputFormat;
    private MediaCodec.CodecException error;
    private boolean configured;

    public CodecHandle(MediaCodec codec, HandlerThread callbackThread, PlaybackSink bufferEnqueuer, LoudnessCodecController loudnessController) {
        this.codec = codec;
        this.callbackThread = callbackThread;
        this.bufferEnqueuer = bufferEnqueuer;
        this.loudnessController = loudnessController;
    }

    /** The name of a codec thread: prefix then Audio, Video or Unknown(type) for the track type. */
    public static String threadName(int trackType, String prefix) {
        StringBuilder name = new StringBuilder(prefix);
        if (trackType == 1) {
            name.append("Audio");
        } else if (trackType == 2) {
            name.append("Video");
        } else {
            name.append("Unknown(").append(trackType).append(")");
        }
        return name.toString();
    }

    public void configure(MediaFormat format, Surface surface, MediaCrypto crypto, int flags) {
        callbackThread.start();
        codec.setCallback(new MediaCodec.Callback() {
            @Override
            public void onInputBufferAvailable(MediaCodec mediaCodec, int index) {
                synchronized (queueLock) {
                    inputIndices.add(index);
                }
            }

            @Override
            public void onOutputBufferAvailable(MediaCodec mediaCodec, int index, MediaCodec.BufferInfo info) {
                synchronized (queueLock) {
                    outputIndices.add(index);
                    outputInfos.add(info);
                }
            }

            @Override
            public void onError(MediaCodec mediaCodec, MediaCodec.CodecException e) {
                synchronized (queueLock) {
                    error = e;
                }
            }

            @Override
            public void onOutputFormatChanged(MediaCodec mediaCodec, MediaFormat newFormat) {
                synchronized (queueLock) {
                    outputFormat = newFormat;
                }
            }
        }, new Handler(callbackThread.getLooper()));
        codec.configure(format, surface, crypto, flags);
        configured = true;
        bufferEnqueuer.start();
        codec.start();
        if (loudnessController != null) {
            loudnessController.addMediaCodec(codec);
        }
    }

    /** The index of a free input buffer, or -1 (MediaCodec.INFO_TRY_AGAIN_LATER) when none is. */
    public int dequeueInputBufferIndex() {
        synchronized (queueLock) {
            throwError();
            return inputIndices.isEmpty() ? -1 : inputIndices.removeFirst();
        }
    }

    /** The index of a ready output buffer (its info copied into info), or -1 when none is. */
    public int dequeueOutputBufferIndex(MediaCodec.BufferInfo info) {
        synchronized (queueLock) {
            throwError();
            if (outputIndices.isEmpty()) {
                return -1;
            }
            MediaCodec.BufferInfo ready = outputInfos.removeFirst();
            info.set(ready.offset, ready.size, ready.presentationTimeUs, ready.flags);
            return outputIndices.removeFirst();
        }
    }

    public MediaFormat getOutputFormat() {
        synchronized (queueLock) {
            return outputFormat != null ? outputFormat : codec.getOutputFormat();
        }
    }

    public void queueInputBuffer(int index, int size, long presentationTimeUs, int flags) {
        bufferEnqueuer.queueEvent(index, size, presentationTimeUs, flags);
    }

    void throwError() {
        if (error != null) {
            MediaCodec.CodecException e = error;
            error = null;
            throw e;
        }
    }

    public void release() {
        try {
            if (configured) {
                bufferEnqueuer.shutdown();
                callbackThread.quit();
            }
            configured = false;
        } finally {
            if (loudnessController != null) {
                loudnessController.removeMediaCodec(codec);
            }
            codec.release();
        }
    }
}
