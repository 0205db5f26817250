/*
 * How a sample is encrypted, kept with the platform's MediaCodec.CryptoInfo that a codec queue
 * needs for it.
 */
package unnamed;

import android.media.MediaCodec;

public final class CryptoInfo2 {
    public final MediaCodec.CryptoInfo platformInfo = new MediaCodec.CryptoInfo();
}
