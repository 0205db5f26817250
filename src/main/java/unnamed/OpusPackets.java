/*
 * Opus packet facts (RFC 6716 and 7845): how long a packet plays, from its TOC byte and, for
 * code-3 packets, its frame count byte; and the codec setup a decoder takes from the identification
 * header (the header, the pre-skip and the seek pre-roll, as MediaCodec expects).
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

public final class OpusPackets {
    /** The decoder skips this long after a seek before its output is good (80 ms). */
    public static final long SEEK_PRE_ROLL_NS = 80_000_000L;

    private OpusPackets() {
    }

    /** Duration of a packet in microseconds. */
    public static long packetDurationUs(byte toc, byte frameCountByte) {
        int config = (toc & 0xff) >> 3;
        int frameDurationUs;
        if (config < 12) {
            frameDurationUs = (config & 3) == 3 ? 60000 : 10000 << (config & 3);
        } else if (config < 16) {
            frameDurationUs = (config & 1) == 0 ? 10000 : 20000;
        } else {
            frameDurationUs = 2500 << (config & 3);
        }
        int code = toc & 3;
        int frames = code == 0 ? 1 : code == 3 ? (frameCountByte & 0x3f) : 2;
        return (long) frameDurationUs * frames;
    }

    /** The initialization data of an identification header: the header, then pre-skip and pre-roll in ns. */
    public static ArrayList initializationData(byte[] header) {
        int preSkipSamples = (header[11] & 0xff) << 8 | header[10] & 0xff;
        ArrayList data = new ArrayList(3);
        data.add(header);
        data.add(nanosBytes(preSkipSamples * 1_000_000_000L / 48000L));
        data.add(nanosBytes(SEEK_PRE_ROLL_NS));
        return data;
    }

    private static byte[] nanosBytes(long value) {
        return ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(value).array();
    }
}
