/*
 * Stand-in for the FFmpeg audio decoder extension (no served package has it): it reports that no
 * MIME type can be decoded (disponible is false), so the player keeps to the platform's decoders,
 * and it makes no decoder (nuevo fails).
 */
package androidx.media3.decoder.ffmpeg;

public final class FfmpegDecoderProvider {
    public static final FfmpegDecoderProvider INSTANCE = new FfmpegDecoderProvider();

    private FfmpegDecoderProvider() {
    }

    /** Whether FFmpeg decodes this MIME type: never, without the extension. */
    public boolean disponible(String mimeType) {
        return false;
    }

    /** Makes a decoder for a format: there is none without the extension. */
    public Object nuevo(Object format, int maxInputSize) {
        throw new UnsupportedOperationException("El decodificador FFmpeg no está disponible");
    }
}
