/*
 * Reads an AAC stream in ADTS frames from a transport stream: finds each frame's sync word, reads
 * its header for the profile, sample rate, channel configuration and frame length, sends the
 * format once (with the AudioSpecificConfig a decoder needs) and then each raw frame, without its
 * header, as a key-frame sample timed from its packet's time plus 1024 samples per frame.
 */
package unnamed;

import java.util.Collections;

public final class AdtsReader implements PlayerListener3 {
    private static final int[] SAMPLE_RATES = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};
    private static final int STATE_FINDING_SYNC = 0;
    private static final int STATE_READING_HEADER = 1;
    private static final int STATE_READING_FRAME = 2;
    private static final int HEADER_SIZE = 7;
    private static final int CRC_SIZE = 2;

    private final String language;
    private final String containerMimeType;
    private final ParsableByteArray header = new ParsableByteArray(HEADER_SIZE + CRC_SIZE);
    private TrackOutput output;
    private String formatId;
    private int state;
    private int bytesRead;
    private int headerSize;
    private boolean lastByteWasFF;
    private Format format;
    private int sampleSize;
    private long sampleDurationUs;
    private long timeUs = -9223372036854775807L;

    public AdtsReader(String language, String containerMimeType) {
        this.language = language;
        this.containerMimeType = containerMimeType;
    }

    @Override
    public void seek() {
        this.state = STATE_FINDING_SYNC;
        this.bytesRead = 0;
        this.lastByteWasFF = false;
        this.timeUs = -9223372036854775807L;
    }

    @Override
    public void createTracks(Renderer extractorOutput, TrackIdGenerator idGenerator) {
        idGenerator.generateNewId();
        this.formatId = idGenerator.formatId;
        this.output = extractorOutput.createTrack(idGenerator.trackId, 1);
    }

    @Override
    public void packetStarted(int flags, long pesTimeUs) {
        if (pesTimeUs != -9223372036854775807L) {
            this.timeUs = pesTimeUs;
        }
    }

    @Override
    public void consume(ParsableByteArray data) {
        while (data.bytesLeft() > 0) {
            if (this.state == STATE_FINDING_SYNC) {
                findSync(data);
            } else if (this.state == STATE_READING_HEADER) {
                int toRead = Math.min(data.bytesLeft(), this.headerSize - this.bytesRead);
                data.readBytes(this.header.data, this.bytesRead, toRead);
                this.bytesRead += toRead;
                if (this.bytesRead == this.headerSize) {
                    parseHeader();
                }
            } else {
                int toRead = Math.min(data.bytesLeft(), this.sampleSize - this.bytesRead);
                this.output.sampleData(data, toRead);
                this.bytesRead += toRead;
                if (this.bytesRead == this.sampleSize) {
                    if (this.timeUs != -9223372036854775807L) {
                        this.output.sampleMetadata(this.timeUs, 1, this.sampleSize, 0, null);
                        this.timeUs += this.sampleDurationUs;
                    }
                    this.state = STATE_FINDING_SYNC;
                    this.bytesRead = 0;
                }
            }
        }
    }

    @Override
    public void packetFinished(boolean isEndOfInput) {
    }

    private void findSync(ParsableByteArray data) {
        while (data.bytesLeft() > 0) {
            int value = data.readUnsignedByte();
            if (this.lastByteWasFF && (value & 0xF6) == 0xF0) {
                this.lastByteWasFF = false;
                this.header.data[0] = (byte) 0xFF;
                this.header.data[1] = (byte) value;
                // Bit 0 set: no CRC after the header.
                this.headerSize = (value & 1) == 0 ? HEADER_SIZE + CRC_SIZE : HEADER_SIZE;
                this.bytesRead = 2;
                this.state = STATE_READING_HEADER;
                return;
            }
            this.lastByteWasFF = value == 0xFF;
        }
    }

    private void parseHeader() {
        byte[] h = this.header.data;
        int audioObjectType = ((h[2] & 0xC0) >> 6) + 1;
        int sampleRateIndex = (h[2] & 0x3C) >> 2;
        int channelConfig = (h[2] & 0x01) << 2 | (h[3] & 0xC0) >> 6;
        int frameLength = (h[3] & 0x03) << 11 | (h[4] & 0xFF) << 3 | (h[5] & 0xE0) >> 5;
        if (sampleRateIndex >= SAMPLE_RATES.length || channelConfig == 0 || frameLength < this.headerSize) {
            // Not a real header: search again.
            this.state = STATE_FINDING_SYNC;
            this.bytesRead = 0;
            return;
        }
        int sampleRate = SAMPLE_RATES[sampleRateIndex];
        if (this.format == null || this.format.sampleRate != sampleRate || this.format.channelCount != channelConfig) {
            byte[] audioSpecificConfig = {
                    (byte) ((audioObjectType << 3) | (sampleRateIndex >> 1)),
                    (byte) (((sampleRateIndex & 1) << 7) | (channelConfig << 3))};
            TrackFormatBuilder builder = new TrackFormatBuilder();
            builder.id = this.formatId;
            builder.containerMimeType = this.containerMimeType;
            builder.mimeType = "audio/mp4a-latm";
            builder.codecs = "mp4a.40." + audioObjectType;
            builder.channelCount = channelConfig == 7 ? 8 : channelConfig;
            builder.sampleRate = sampleRate;
            builder.language = this.language;
            builder.initDataList = Collections.singletonList(audioSpecificConfig);
            this.format = new Format(builder);
            this.output.format(this.format);
        }
        this.sampleDurationUs = 1024L * 1000000L / sampleRate;
        this.sampleSize = frameLength - this.headerSize;
        this.state = STATE_READING_FRAME;
        this.bytesRead = 0;
    }
}
