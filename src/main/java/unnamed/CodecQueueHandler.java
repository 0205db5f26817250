/*
 * Runs MediaCodec input work that CodecController posts to a Handler on the given looper. Message
 * 1 queues a plain input buffer, 2 queues a secure buffer with its CryptoInfo, 3 opens the
 * controller's gate, 4 applies a parameter Bundle, and any other code is recorded as an error.
 * Failures are never thrown out of handleMessage; the first one is stored in the controller's
 * shared errorRef for other code to pick up. CodecMessage objects carried by messages 1 and 2 go
 * back into the static messagePool after use.
 */
package unnamed;

import android.media.MediaCodec;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayDeque;
import java.util.concurrent.atomic.AtomicReference;

public final class CodecQueueHandler extends Handler {
    public final CodecController owner;

    public CodecQueueHandler(CodecController codecController, Looper looper) {
        super(looper);
        this.owner = codecController;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        RuntimeException illegalStateException;
        CodecController codecController = this.owner;
        int i = message.what;
        CodecMessage codecMessage = null;
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    if (i != 4) {
                        // An unknown code becomes an IllegalStateException whose message is the
                        // code, stored like any codec failure.
                        AtomicReference atomicReference = codecController.errorRef;
                        illegalStateException = new IllegalStateException(String.valueOf(i));
                        // compareAndSet only succeeds while no error is stored, and the loop exits
                        // once any error is present, so the first error wins and later ones are
                        // dropped.
                        do {
                            if (atomicReference.compareAndSet(null, illegalStateException)) {
                                break;
                            }
                        } while (atomicReference.get() == null);
                    } else {
                        Bundle bundle = (Bundle) message.obj;
                        try {
                            codecController.codec.setParameters(bundle);
                        } catch (RuntimeException e) {
                            AtomicReference atomicReference2 = codecController.errorRef;
                            do {
                                if (atomicReference2.compareAndSet(null, e)) {
                                    break;
                                }
                            } while (atomicReference2.get() == null);
                        }
                    }
                } else {
                    // The looper handles this after messages already ahead of it in the queue, so
                    // the gate opens only once that earlier input work has run.
                    codecController.gate.open();
                }
            } else {
                codecMessage = (CodecMessage) message.obj;
                int i2 = codecMessage.index;
                MediaCodec.CryptoInfo cryptoInfo = codecMessage.cryptoInfo;
                long j = codecMessage.presentationTimeUs;
                int i3 = codecMessage.flags;
                try {
                    // Secure queueing holds the static CodecController.lock, so it never overlaps
                    // other code that holds the same lock.
                    synchronized (CodecController.lock) {
                        // The offset is always 0; size and layout come from the CryptoInfo rather
                        // than from the message.
                        codecController.codec.queueSecureInputBuffer(i2, 0, cryptoInfo, j, i3);
                    }
                } catch (RuntimeException e2) {
                    AtomicReference atomicReference3 = codecController.errorRef;
                    do {
                        if (atomicReference3.compareAndSet(null, e2)) {
                            break;
                        }
                    } while (atomicReference3.get() == null);
                }
            }
        } else {
            codecMessage = (CodecMessage) message.obj;
            int i4 = codecMessage.index;
            int i5 = codecMessage.size;
            long j2 = codecMessage.presentationTimeUs;
            int i6 = codecMessage.flags;
            try {
                // The offset is always 0, so the message's size counts from the start of the
                // buffer.
                codecController.codec.queueInputBuffer(i4, 0, i5, j2, i6);
            } catch (RuntimeException e3) {
                AtomicReference atomicReference4 = codecController.errorRef;
                do {
                    if (atomicReference4.compareAndSet(null, e3)) {
                        break;
                    }
                } while (atomicReference4.get() == null);
            }
        }
        // Only messages 1 and 2 set codecMessage; it is recycled even when queueing failed, so a
        // sender must not touch the object after posting it.
        if (codecMessage != null) {
            ArrayDeque arrayDeque = CodecController.messagePool;
            // The pool is static and shared with the posting side, hence the lock on the deque
            // itself.
            synchronized (arrayDeque) {
                arrayDeque.add(codecMessage);
            }
        }
    }
}
