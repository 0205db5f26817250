/*
 * The header of one MPEG audio frame (MPEG-1/2/2.5, layers I to III), read from its first four
 * bytes by decode: version, layer, MIME type, frame size in bytes, sample rate, channels, bitrate
 * and samples per frame. decode returns false for bytes that are not a valid header.
 */
package unnamed;

public final class MpegFrameHeader {
    private static final String[] MIME_TYPE_BY_LAYER = {"audio/mpeg-L1", "audio/mpeg-L2", "audio/mpeg"};
    private static final int[] SAMPLING_RATE_V1 = {44100, 48000, 32000};
    private static final int[] BITRATE_V1_L1 = {32000, 64000, 96000, 128000, 160000, 192000, 224000, 256000, 288000, 320000, 352000, 384000, 416000, 448000};
    private static final int[] BITRATE_V2_L1 = {32000, 48000, 56000, 64000, 80000, 96000, 112000, 128000, 144000, 160000, 176000, 192000, 224000, 256000};
    private static final int[] BITRATE_V1_L2 = {32000, 48000, 56000, 64000, 80000, 96000, 112000, 128000, 160000, 192000, 224000, 256000, 320000, 384000};
    private static final int[] BITRATE_V1_L3 = {32000, 40000, 48000, 56000, 64000, 80000, 96000, 112000, 128000, 160000, 192000, 224000, 256000, 320000};
    private static final int[] BITRATE_V2 = {8000, 16000, 24000, 32000, 40000, 48000, 56000, 64000, 80000, 96000, 112000, 128000, 144000, 160000};

    public int version;
    public String mimeType;
    public int frameSize;
    public int sampleRate;
    public int channels;
    public int bitrate;
    public int samplesPerFrame;

    public boolean decode(int headerData) {
        // Sync word: eleven set bits.
        if ((headerData & 0xFFE00000) != 0xFFE00000) {
            return false;
        }
        int version = (headerData >>> 19) & 3;
        int layer = (headerData >>> 17) & 3;
        int bitrateIndex = (headerData >>> 12) & 15;
        int samplingRateIndex = (headerData >>> 10) & 3;
        if (version == 1 || layer == 0 || bitrateIndex == 0 || bitrateIndex == 15 || samplingRateIndex == 3) {
            return false;
        }
        int padding = (headerData >>> 9) & 1;
        int sampleRate = SAMPLING_RATE_V1[samplingRateIndex];
        if (version == 2) {
            sampleRate /= 2;
        } else if (version == 0) {
            sampleRate /= 4;
        }
        int bitrate;
        int frameSize;
        int samplesPerFrame;
        if (layer == 3) {
            // Layer I
            bitrate = version == 3 ? BITRATE_V1_L1[bitrateIndex - 1] : BITRATE_V2_L1[bitrateIndex - 1];
            frameSize = (12 * bitrate / sampleRate + padding) * 4;
            samplesPerFrame = 384;
        } else {
            if (version == 3) {
                bitrate = layer == 2 ? BITRATE_V1_L2[bitrateIndex - 1] : BITRATE_V1_L3[bitrateIndex - 1];
                samplesPerFrame = 1152;
                frameSize = 144 * bitrate / sampleRate + padding;
            } else {
                bitrate = BITRATE_V2[bitrateIndex - 1];
                samplesPerFrame = layer == 1 ? 576 : 1152;
                frameSize = (layer == 1 ? 72 : 144) * bitrate / sampleRate + padding;
            }
        }
        this.version = version;
        this.mimeType = MIME_TYPE_BY_LAYER[3 - layer];
        this.frameSize = frameSize;
        this.sampleRate = sampleRate;
        this.channels = ((headerData >> 6) & 3) == 3 ? 1 : 2;
        this.bitrate = bitrate;
        this.samplesPerFrame = samplesPerFrame;
        return true;
    }
}
