/*
 * Stands in, for the start, for a device's AAC decoder (audio/mp4a-latm): Robolectric's MediaCodec hands
 * its input on undecoded. This one gives for each AAC frame the PCM a decoder gives, 1024 frames of 16-bit
 * samples for each channel (silence), so the audio output plays it at its sample rate. The channel count is
 * the configured one (of the last decoder configured: the app decodes one audio track at a time).
 */
package app.nucleo;

import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.view.Surface;

import org.robolectric.shadows.ShadowMediaCodec;

import java.nio.ByteBuffer;

public final class DecodificadorAac implements ShadowMediaCodec.CodecConfig.Codec {
    static final int MUESTRAS = 1024;
    static final int CANALES_MAX = 8;
    /** Room for the largest AAC frame (6144 bits a channel) and for the PCM of one of 8 channels. */
    static final ShadowMediaCodec.CodecConfig CONFIG = new ShadowMediaCodec.CodecConfig(768 * CANALES_MAX,
            MUESTRAS * CANALES_MAX * 2, new DecodificadorAac());
    private static final byte[] SILENCIO = new byte[MUESTRAS * CANALES_MAX * 2];
    private volatile int canales = 2;

    /** The start's decoder for AAC, in place of Robolectric's pass-through one. */
    public static void instalar() {
        ShadowMediaCodec.addDecoder("audio/mp4a-latm", CONFIG);
    }

    @Override
    public void onConfigured(MediaFormat format, Surface surface, MediaCrypto crypto, int flags) {
        canales = format.containsKey(MediaFormat.KEY_CHANNEL_COUNT) ? format.getInteger(MediaFormat.KEY_CHANNEL_COUNT) : 2;
    }

    @Override
    public void process(ByteBuffer entrada, ByteBuffer salida) {
        // An empty input (the end of the stream) gives no output.
        if (!entrada.hasRemaining()) return;
        entrada.position(entrada.limit());
        salida.put(SILENCIO, 0, MUESTRAS * canales * 2);
    }
}
