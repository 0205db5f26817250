/*
 * Reads an AC-4 elementary stream (kind 1): finds each sync frame (AC 40 or AC 41), reads its
 * header for the frame size, sample rate and samples per frame, sends the format once and then
 * every frame as one key-frame sample. timeUs is the time of the next frame; a packet time from
 * the container replaces it, and each frame moves it on by one frame duration.
 */
package unnamed;

public final class StreamReader implements PlayerListener3 {
    private static final int[] SAMPLE_COUNT = {2002, 2000, 1920, 1601, 1600, 1001, 1000, 960, 800, 800, 480, 400, 400, 2048};
    private static final int HEADER_SIZE = 16;

    public final String language;
    public final int roleFlags;
    public final String containerMimeType;
    public final byte kind;
    public final ParsableByteArray headerScratch = new ParsableByteArray(HEADER_SIZE);
    public TrackOutput output;
    public String formatId;
    public Format format;
    /** 0: looking for a sync word, 1: reading the header, 2: reading the frame. */
    public int state;
    public int bytesRead;
    public boolean lastByteWasAC;
    public int sampleSize;
    public long sampleDurationUs;
    public long timeUs = -9223372036854775807L;

    public StreamReader(String language, int roleFlags, String containerMimeType, byte kind) {
        this.language = language;
        this.roleFlags = roleFlags;
        this.containerMimeType = containerMimeType;
        this.kind = kind;
    }

    @Override
    public void seek() {
        this.state = 0;
        this.bytesRead = 0;
        this.lastByteWasAC = false;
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
                    this.headerScratch.data[0] = (byte) 0xAC;
                    this.bytesRead = 2;
                }
            } else if (this.state == 1) {
                int toRead = Math.min(data.bytesLeft(), HEADER_SIZE - this.bytesRead);
                data.readBytes(this.headerScratch.data, this.bytesRead, toRead);
                this.bytesRead += toRead;
                if (this.bytesRead == HEADER_SIZE) {
                    parseHeader();
                    this.headerScratch.setPosition(0);
                    this.output.sampleData(this.headerScratch, HEADER_SIZE);
                    this.state = 2;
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
            if (this.lastByteWasAC && (value == 0x40 || value == 0x41)) {
                this.lastByteWasAC = false;
                this.headerScratch.data[1] = (byte) value;
                return true;
            }
            this.lastByteWasAC = value == 0xAC;
        }
        return false;
    }

    private void parseHeader() {
        byte[] header = this.headerScratch.data;
        int syncWord = (header[0] & 0xFF) << 8 | (header[1] & 0xFF);
        int frameSize = (header[2] & 0xFF) << 8 | (header[3] & 0xFF);
        int headerSize = 4;
        if (frameSize == 0xFFFF) {
            frameSize = (header[4] & 0xFF) << 16 | (header[5] & 0xFF) << 8 | (header[6] & 0xFF);
            headerSize = 7;
        }
        if (syncWord == 0xAC41) {
            // Two bytes of CRC follow the frame.
            frameSize += 2;
        }
        BitReader bits = new BitReader();
        bits.buffer = header;
        bits.limit = HEADER_SIZE * 8;
        bits.position = headerSize * 8;
        int bitstreamVersion = bits.readBits(2);
        if (bitstreamVersion == 3) {
            bits.readBits(2);
        }
        bits.readBits(10);
        if (bits.readBits(1) == 1 && bits.readBits(3) > 0) {
            bits.readBits(2);
        }
        int sampleRate = bits.readBits(1) == 1 ? 48000 : 44100;
        int frameRateIndex = bits.readBits(4);
        int sampleCount = 0;
        if (sampleRate == 44100 && frameRateIndex == 13) {
            sampleCount = SAMPLE_COUNT[frameRateIndex];
        } else if (sampleRate == 48000 && frameRateIndex < SAMPLE_COUNT.length) {
            sampleCount = SAMPLE_COUNT[frameRateIndex];
        }
        this.sampleSize = frameSize + headerSize;
        if (this.format == null || this.format.sampleRate != sampleRate) {
            TrackFormatBuilder builder = new TrackFormatBuilder();
            builder.id = this.formatId;
            builder.containerMimeType = this.containerMimeType;
            builder.mimeType = "audio/ac4";
            builder.channelCount = 2;
            builder.sampleRate = sampleRate;
            builder.language = this.language;
            builder.flags = this.roleFlags;
            this.format = new Format(builder);
            this.output.format(this.format);
        }
        this.sampleDurationUs = sampleCount * 1000000L / sampleRate;
    }
}
