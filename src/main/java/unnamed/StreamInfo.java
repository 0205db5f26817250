/*
 * Facts about one stream, depending on who made it: for an elementary stream of a transport stream
 * its type and language (from the PMT), for a FLAC stream its sample rate, total samples and seek
 * table (a CacheManager pair: sample numbers in first, byte offsets in second), and for an audio
 * stage a single value (UNSET: none).
 */
package unnamed;

public final class StreamInfo {
    public static final StreamInfo UNSET = new StreamInfo(-1L);

    public final long value;
    public final int streamType;
    public final String language;
    public final int sampleRate;
    public final long totalSamples;
    public final Object seekTable;

    public StreamInfo(long value) {
        this(value, -1, null, -1, 0L, null);
    }

    public StreamInfo(int streamType, String language) {
        this(-1L, streamType, language, -1, 0L, null);
    }

    public StreamInfo(int sampleRate, long totalSamples, Object seekTable) {
        this(-1L, -1, null, sampleRate, totalSamples, seekTable);
    }

    private StreamInfo(long value, int streamType, String language, int sampleRate, long totalSamples, Object seekTable) {
        this.value = value;
        this.streamType = streamType;
        this.language = language;
        this.sampleRate = sampleRate;
        this.totalSamples = totalSamples;
        this.seekTable = seekTable;
    }

    /** The stream's duration from its sample count, or -9223372036854775807 when unknown. */
    public long getDurationUs() {
        return this.totalSamples == 0 || this.sampleRate <= 0 ? -9223372036854775807L : this.totalSamples * 1000000L / this.sampleRate;
    }
}
