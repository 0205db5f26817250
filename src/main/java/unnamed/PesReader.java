/*
 * Reads the PES packets of one transport stream PID: parses each packet's header and its PTS/DTS
 * (turned into microseconds by the timestamp adjuster), tells the elementary stream reader where
 * a packet starts and with which time, hands it the payload and says when the packet ends.
 */
package unnamed;

public final class PesReader implements PayloadReader {
    private static final int STATE_FINDING_HEADER = 0;
    private static final int STATE_READING_HEADER = 1;
    private static final int STATE_READING_HEADER_EXTENSION = 2;
    private static final int STATE_READING_BODY = 3;
    private static final int HEADER_SIZE = 9;
    private static final int MAX_HEADER_EXTENSION_SIZE = 10;

    public final PlayerListener3 reader;
    private final ParsableByteArray headerScratch = new ParsableByteArray(MAX_HEADER_EXTENSION_SIZE);
    private int state;
    private int bytesRead;
    private Exchange timestampAdjuster;
    private boolean ptsFlag;
    private boolean dtsFlag;
    private boolean seenFirstDts;
    private int extendedHeaderLength;
    private int payloadSize;
    private boolean dataAlignmentIndicator;
    private long timeUs;

    public PesReader(PlayerListener3 reader) {
        this.reader = reader;
    }

    @Override
    public void init(Exchange timestampAdjuster, Renderer output, TrackIdGenerator idGenerator) {
        this.timestampAdjuster = timestampAdjuster;
        this.reader.createTracks(output, idGenerator);
    }

    @Override
    public void reset() {
        this.state = STATE_FINDING_HEADER;
        this.bytesRead = 0;
        this.seenFirstDts = false;
        this.reader.seek();
    }

    @Override
    public void consume(int flags, ParsableByteArray data) throws VorbisFormatException {
        if ((flags & 1) != 0) {
            if (this.state == STATE_READING_BODY) {
                // A packet of unknown length ends where the next one starts; an empty unit start
                // marks the end of the input.
                this.reader.packetFinished(data.limit == 0);
            }
            this.state = STATE_READING_HEADER;
            this.bytesRead = 0;
        }
        while (data.bytesLeft() > 0) {
            switch (this.state) {
                case STATE_FINDING_HEADER:
                    data.skipBytes(data.bytesLeft());
                    break;
                case STATE_READING_HEADER:
                    if (continueRead(data, this.headerScratch.data, HEADER_SIZE)) {
                        this.state = parseHeader() ? STATE_READING_HEADER_EXTENSION : STATE_FINDING_HEADER;
                        this.bytesRead = 0;
                    }
                    break;
                case STATE_READING_HEADER_EXTENSION:
                    int readLength = Math.min(MAX_HEADER_EXTENSION_SIZE, this.extendedHeaderLength);
                    if (continueRead(data, this.headerScratch.data, readLength)
                            && continueRead(data, null, this.extendedHeaderLength)) {
                        parseHeaderExtension();
                        this.reader.packetStarted(this.dataAlignmentIndicator ? 4 : 0, this.timeUs);
                        this.state = STATE_READING_BODY;
                        this.bytesRead = 0;
                    }
                    break;
                default:
                    int dataLength = data.bytesLeft();
                    int padding = this.payloadSize == -1 ? 0 : dataLength - this.payloadSize;
                    if (padding > 0) {
                        dataLength -= padding;
                        data.setLimit(data.position + dataLength);
                    }
                    this.reader.consume(data);
                    if (this.payloadSize != -1) {
                        this.payloadSize -= dataLength;
                        if (this.payloadSize == 0) {
                            this.reader.packetFinished(false);
                            this.state = STATE_READING_HEADER;
                            this.bytesRead = 0;
                        }
                    }
                    break;
            }
        }
    }

    /** Copies up to targetLength bytes in total into target (or skips them when it is null). */
    private boolean continueRead(ParsableByteArray source, byte[] target, int targetLength) {
        int bytesToRead = Math.min(source.bytesLeft(), targetLength - this.bytesRead);
        if (bytesToRead <= 0) {
            return true;
        } else if (target == null) {
            source.skipBytes(bytesToRead);
        } else {
            source.readBytes(target, this.bytesRead, bytesToRead);
        }
        this.bytesRead += bytesToRead;
        return this.bytesRead == targetLength;
    }

    private boolean parseHeader() {
        byte[] header = this.headerScratch.data;
        int startCodePrefix = (header[0] & 0xFF) << 16 | (header[1] & 0xFF) << 8 | (header[2] & 0xFF);
        if (startCodePrefix != 1) {
            this.payloadSize = -1;
            return false;
        }
        int packetLength = (header[4] & 0xFF) << 8 | (header[5] & 0xFF);
        this.dataAlignmentIndicator = (header[6] & 0x04) != 0;
        this.ptsFlag = (header[7] & 0x80) != 0;
        this.dtsFlag = (header[7] & 0x40) != 0;
        this.extendedHeaderLength = header[8] & 0xFF;
        this.payloadSize = packetLength == 0 ? -1 : packetLength + 6 - HEADER_SIZE - this.extendedHeaderLength;
        return true;
    }

    private void parseHeaderExtension() {
        this.timeUs = -9223372036854775807L;
        if (this.ptsFlag) {
            long pts = TimestampFilter.readTimestamp(this.headerScratch.data, 0);
            if (!this.seenFirstDts && this.dtsFlag) {
                // The decode time of the first packet sets the adjuster's offset, as decoders need it.
                this.timestampAdjuster.adjust(TimestampFilter.readTimestamp(this.headerScratch.data, 5));
                this.seenFirstDts = true;
            }
            this.timeUs = this.timestampAdjuster.adjust(pts);
        }
    }
}
