/*
 * Forwards MediaCodec frame-rendered callbacks to a RenderContext. Below API 30 the presentation
 * time is posted to the owner's handler as message 0, at the front of the queue, so it runs before
 * messages already waiting. From API 30 on, the owner is notified directly. Both kind values run
 * the same code, and the codec adapter given to the constructor is not kept.
 */
package unnamed;

import android.media.MediaCodec;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

public final class FrameRenderedListener implements MediaCodec.OnFrameRenderedListener {
    public final RenderContext owner;
    public final byte kind;

    public FrameRenderedListener(CodecAdapter2 codecAdapter2, RenderContext renderContext, byte b) {
        this.kind = b;
        this.owner = renderContext;
    }

    @Override
    public final void onFrameRendered(MediaCodec codec, long presentationTimeUs, long nanoTime) {
        byte b = this.kind;
        RenderContext owner = this.owner;
        switch (b) {
            case 0:
                Handler handler = owner.handler;
                Handler playerHandler = handler;
                int sdk = Build.VERSION.SDK_INT;
                if (sdk < 30) {
                    // The 64-bit microsecond time does not fit one int, so arg1 carries the high
                    // 32 bits and arg2 the low 32. For example, 5000000000 µs gives arg1 1 and
                    // arg2 705032704.
                    playerHandler.sendMessageAtFrontOfQueue(Message.obtain(playerHandler, 0, (int) (presentationTimeUs >> 32), (int) presentationTimeUs));
                    return;
                } else {
                    owner.notifyRendered(presentationTimeUs);
                    return;
                }
            default:
                Handler defaultHandler = owner.handler;
                Handler defaultPlayerHandler = defaultHandler;
                int defaultSdk = Build.VERSION.SDK_INT;
                if (defaultSdk < 30) {
                    defaultPlayerHandler.sendMessageAtFrontOfQueue(Message.obtain(defaultPlayerHandler, 0, (int) (presentationTimeUs >> 32), (int) presentationTimeUs));
                    return;
                } else {
                    owner.notifyRendered(presentationTimeUs);
                    return;
                }
        }
    }
}
