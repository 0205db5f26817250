/*
 * One input buffer waiting to be queued into a codec on the queueing thread: its index, size,
 * presentation time and flags, and for an encrypted sample its CryptoInfo. Used messages go back
 * into CodecController.messagePool.
 */
package unnamed;

import android.media.MediaCodec;

public final class CodecMessage {
    public int index;
    public int size;
    public long presentationTimeUs;
    public int flags;
    public final MediaCodec.CryptoInfo cryptoInfo = new MediaCodec.CryptoInfo();

    public void set(int index, int size, long presentationTimeUs, int flags) {
        this.index = index;
        this.size = size;
        this.presentationTimeUs = presentationTimeUs;
        this.flags = flags;
    }
}
