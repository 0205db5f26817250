/*
 * Queues a codec's input buffers from a thread of its own: each call becomes a message for a
 * CodecQueueHandler on that thread (1 plain buffer, 2 secure buffer, 3 open the gate, 4
 * parameters). flush waits, through gate, until the queued work has run; an error on the thread
 * is kept in errorRef and thrown to the next caller. Message objects are pooled in messagePool.
 */
package unnamed;

import android.media.MediaCodec;
import android.os.Bundle;
import android.os.ConditionVariable;
import android.os.HandlerThread;

import java.util.ArrayDeque;
import java.util.concurrent.atomic.AtomicReference;

public final class CodecController implements PlaybackSink {
    /** Held while a secure buffer is queued, so secure queueing never overlaps across codecs. */
    public static final Object lock = new Object();
    public static final ArrayDeque<CodecMessage> messagePool = new ArrayDeque<>();

    public final MediaCodec codec;
    public final HandlerThread thread;
    public final AtomicReference errorRef = new AtomicReference();
    public final ConditionVariable gate = new ConditionVariable();
    private CodecQueueHandler handler;
    private boolean started;

    public CodecController(MediaCodec codec, HandlerThread thread) {
        this.codec = codec;
        this.thread = thread;
    }

    private static CodecMessage obtain() {
        synchronized (messagePool) {
            return messagePool.isEmpty() ? new CodecMessage() : messagePool.removeFirst();
        }
    }

    private void throwPendingError() {
        RuntimeException error = (RuntimeException) errorRef.getAndSet(null);
        if (error != null) {
            throw error;
        }
    }

    @Override
    public void start() {
        if (!started) {
            thread.start();
            handler = new CodecQueueHandler(this, thread.getLooper());
            started = true;
        }
    }

    @Override
    public void queueEvent(int index, int size, long presentationTimeUs, int flags) {
        throwPendingError();
        CodecMessage message = obtain();
        message.set(index, size, presentationTimeUs, flags);
        handler.obtainMessage(1, message).sendToTarget();
    }

    @Override
    public void writeBuffer(int index, CryptoInfo2 info, long presentationTimeUs, int flags) {
        throwPendingError();
        CodecMessage message = obtain();
        message.set(index, 0, presentationTimeUs, flags);
        MediaCodec.CryptoInfo from = info.platformInfo;
        message.cryptoInfo.set(from.numSubSamples, from.numBytesOfClearData, from.numBytesOfEncryptedData, from.key, from.iv, from.mode);
        handler.obtainMessage(2, message).sendToTarget();
    }

    @Override
    public void setParameters2(Bundle parameters) {
        throwPendingError();
        handler.obtainMessage(4, parameters).sendToTarget();
    }

    @Override
    public void flush() {
        if (started) {
            handler.removeCallbacksAndMessages(null);
            gate.close();
            handler.obtainMessage(3).sendToTarget();
            gate.block();
            throwPendingError();
        }
    }

    @Override
    public void reset() {
        flush();
    }

    @Override
    public void shutdown() {
        if (started) {
            flush();
            thread.quit();
        }
        started = false;
    }
}
