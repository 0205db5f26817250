/*
 * Reads an AC-3 elementary stream (an MPEG program stream's private stream 1, or a transport
 * stream's AC-3 stream): finds each sync frame (0B 77), reads its header for the sample rate,
 * frame size and channels, sends the format once and then every frame as one key-frame sample of
 * 1536 samples. A packet time from the container sets the time of the next frame.
 */
package unnamed;

public final class PrivateStreamReader implements PlayerListener3 {
    private static final int HEADER_SIZE = 8;
    private static final int[] SAMPLE_RATES = {48000, 44100, 32000};
    private static final int[] BITRATES_KBPS = {32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384, 448, 512, 576, 640};
    private static final int[] CHANNELS_BY_ACMOD = {2, 1, 2, 3, 3, 4, 4, 5};

    public final String containerMimeType;
    public final String language;
    public final ParsableByteArray headerScratch = new ParsableByteArray(HEADER_SIZE);
    public TrackOutput output;
    public String formatId;
    public Format format;
    /** 0: looking for a sync word, 1: reading the header, 2: reading the frame. */
    public int state;
    public int bytesRead;
    public boolean lastByteWas0B;
    public int sampleSize;
    public long sampleDurationUs;
    public long timeUs = -9223372036854775807L;

    public PrivateStreamReader(String containerMimeType) {
        this(null, containerMimeType);
    }

    public PrivateStreamReader(String language, String containerMimeType) {
        this.language = language;
        this.containerMimeType = containerMimeType;
    }

    @Override
    public void seek() {
        this.state = 0;
        this.bytesRead = 0;
        this.lastByteWas0B = false;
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
    public void packetFinished(boolean isEndOfInput) {
    }

    @Override
    public void consume(ParsableByteArray data) {
        while (data.bytesLeft() > 0) {
            if (this.state == 0) {
                if (skipToNextSync(data)) {
                    this.state = 1;
                    this.headerScratch.data[0] = 0x0B;
                    this.headerScratch.data[1] = 0x77;
                    this.bytesRead = 2;
                }
            } else if (this.state == 1) {
                int toRead = Math.min(data.bytesLeft(), HEADER_SIZE - this.bytesRead);
                data.readBytes(this.headerScratch.data, this.bytesRead, toRead);
                this.bytesRead += toRead;
                if (this.bytesRead == HEADER_SIZE) {
                    if (parseHeader()) {
                        this.headerScratch.setPosition(0);
                        this.output.sampleData(this.headerScratch, HEADER_SIZE);
                        this.state = 2;
                    } else {
                        this.state = 0;
                    }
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
                    this.state = 0;
                }
            }
        }
    }

    private boolean skipToNextSync(ParsableByteArray data) {
        while (data.bytesLeft() > 0) {
            int value = data.readUnsignedByte();
            if (this.lastByteWas0B && value == 0x77) {
                this.lastByteWas0B = false;
                return true;
            }
            this.lastByteWas0B = value == 0x0B;
        }
        return false;
    }

    /** Reads the sync frame header; false when it is not a valid AC-3 header. */
    private boolean parseHeader() {
        ParsableBitArray bits = new ParsableBitArray(this.headerScratch.data, HEADER_SIZE);
        bits.skipBits(32);
        int fscod = bits.readBits(2);
        int frmsizecod = bits.readBits(6);
        int bsid = bits.readBits(5);
        bits.skipBits(3);
        int acmod = bits.readBits(3);
        if (fscod == 3 || frmsizecod / 2 >= BITRATES_KBPS.length || bsid > 10) {
            return false;
        }
        if ((acmod & 1) != 0 && acmod != 1) {
            bits.skipBits(2);
        }
        if ((acmod & 4) != 0) {
            bits.skipBits(2);
        }
        if (acmod == 2) {
            bits.skipBits(2);
        }
        boolean lfeon = bits.readBit();
        int sampleRate = SAMPLE_RATES[fscod];
        int bitrate = BITRATES_KBPS[frmsizecod / 2];
        int words;
        if (sampleRate == 44100) {
            words = 320 * bitrate / 147 + (frmsizecod & 1);
        } else {
            words = sampleRate == 32000 ? 3 * bitrate : 2 * bitrate;
        }
        this.sampleSize = words * 2;
        int channelCount = CHANNELS_BY_ACMOD[acmod] + (lfeon ? 1 : 0);
        if (this.format == null || this.format.sampleRate != sampleRate || this.format.channelCount != channelCount) {
            TrackFormatBuilder builder = new TrackFormatBuilder();
            builder.id = this.formatId;
            builder.containerMimeType = this.containerMimeType;
            builder.mimeType = "audio/ac3";
            builder.channelCount = channelCount;
            builder.sampleRate = sampleRate;
            builder.language = this.language;
            this.format = new Format(builder);
            this.output.format(this.format);
        }
        this.sampleDurationUs = 1536L * 1000000L / sampleRate;
        return true;
    }
}
