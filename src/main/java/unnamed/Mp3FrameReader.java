/*
 * Splits an MPEG audio stream into frames and hands them to output. consume runs a three-state
 * machine held in state: 0 searches for the frame sync, 1 collects the four header bytes into
 * headerBuffer and decodes them with MpegFrameHeader, and 2 copies the frame body. Each completed
 * frame is passed with timestampUs, which then moves forward by one frame duration. createTracks
 * must run before consume, because consume requires output. seek returns to the sync search and
 * forgets the timestamp.
 */
package unnamed;

public final class Mp3FrameReader implements PlayerListener3 {
    public final String language;
    public final MpegFrameHeader header;
    public final int sampleRate;
    public final String trackName;
    public String trackId;
    public TrackOutput output;
    public byte state;
    /**
     * Counts bytes of the current header and then of the whole frame. It starts at 2 after a sync
     * because both sync bytes are already in headerBuffer.
     */
    public int frameBytesRead;
    public long frameDurationUs;
    public int frameSize;
    public boolean formatSent;
    /**
     * Kept across consume calls, so a sync pair split between two inputs is still found.
     */
    public boolean lastByteFF;
    public final ParsableByteArray headerBuffer;
    public long timestampUs;

    public Mp3FrameReader(String language, int sampleRate, String trackName) {
        this.state = 0;
        ParsableByteArray buffer = new ParsableByteArray(4);
        this.headerBuffer = buffer;
        // Index 0 is preset to 0xFF because the sync search stores only the second sync byte, at
        // index 1.
        buffer.data[0] = -1;
        this.header = new MpegFrameHeader();
        // This value marks "no timestamp"; the constructor and seek both reset to it.
        this.timestampUs = -9223372036854775807L;
        this.language = language;
        this.sampleRate = sampleRate;
        this.trackName = trackName;
    }

    @Override
    public final void seek() {
        this.state = 0;
        this.frameBytesRead = 0;
        this.lastByteFF = false;
        this.timestampUs = -9223372036854775807L;
    }

    @Override
    public final void consume(ParsableByteArray data) {
        // Fails at once with NullPointerException if createTracks has not set output yet.
        this.output.getClass();
        while (data.bytesLeft() > 0) {
            int currentState = this.state;
            ParsableByteArray headerBytes = this.headerBuffer;
            boolean hasTimestamp = true;
            if (currentState != 0) {
                if (currentState == 1) {
                    // Takes only what is needed to reach four header bytes, so a header may be
                    // assembled over several calls.
                    int toRead = Math.min(data.bytesLeft(), 4 - this.frameBytesRead);
                    data.readBytes(headerBytes.data, this.frameBytesRead, toRead);
                    int read = this.frameBytesRead + toRead;
                    this.frameBytesRead = read;
                    if (read >= 4) {
                        headerBytes.setPosition(0);
                        int headerData = headerBytes.readInt();
                        MpegFrameHeader frameHeader = this.header;
                        if (frameHeader.decode(headerData)) {
                            this.frameSize = frameHeader.frameSize;
                            if (!this.formatSent) {
                                // Computed from the first decoded header only. Example: 1152
                                // samples at 44100 Hz gives 115200000000 / 44100 = 26122 µs, since
                                // integer division drops the fraction.
                                this.frameDurationUs = (frameHeader.samplesPerFrame * 1000000L) / frameHeader.sampleRate;
                                TrackFormatBuilder builder = new TrackFormatBuilder();
                                builder.id = this.trackId;
                                builder.containerMimeType = MimeUtils.normalize(this.trackName);
                                builder.mimeType = MimeUtils.normalize(frameHeader.mimeType);
                                builder.maxInputSize = 4096;
                                builder.channelCount = frameHeader.channels;
                                builder.sampleRate = frameHeader.sampleRate;
                                builder.language = this.language;
                                builder.flags = this.sampleRate;
                                Format format = new Format(builder);
                                this.output.format(format);
                                // The format is sent once per reader; seek does not reset
                                // formatSent.
                                this.formatSent = true;
                            }
                            headerBytes.setPosition(0);
                            // frameBytesRead stays at 4 on entering state 2, so the four header
                            // bytes count toward frameSize and the body read adds frameSize - 4
                            // more.
                            this.output.sampleData(headerBytes, 4);
                            this.state = 2;
                        } else {
                            this.frameBytesRead = 0;
                            this.state = 1;
                        }
                    }
                } else {
                    if (currentState != 2) {
                        SentinelSupplier.fail();
                        return;
                    }
                    // Limited to the bytes still missing from the frame, so a frame may span many
                    // calls.
                    int toRead = Math.min(data.bytesLeft(), this.frameSize - this.frameBytesRead);
                    this.output.sampleData(data, toRead);
                    int read = this.frameBytesRead + toRead;
                    this.frameBytesRead = read;
                    if (read >= this.frameSize) {
                        // A frame that completes before packetStarted has supplied a time passes
                        // false to DimensionUtils.checkState.
                        if (this.timestampUs == -9223372036854775807L) {
                            hasTimestamp = false;
                        }
                        DimensionUtils.checkState(hasTimestamp);
                        this.output.sampleMetadata(this.timestampUs, 1, this.frameSize, 0, null);
                        this.timestampUs += this.frameDurationUs;
                        this.frameBytesRead = 0;
                        this.state = 0;
                    }
                }
            } else {
                // Search for the frame sync: 0xFF followed by a byte with its top three bits set
                byte[] bytes = data.data;
                int offset = data.position;
                int limit = data.limit;
                while (true) {
                    if (offset >= limit) {
                        data.setPosition(limit);
                        break;
                    }
                    byte current = bytes[offset];
                    boolean isFF = (current & 255) == 255;
                    // Example: bytes FF E3 set lastByteFF on FF, and E3 has its top three bits
                    // set, so the sync is found at E3. FF FF keeps searching with lastByteFF still
                    // true.
                    boolean foundSync = this.lastByteFF && (current & 224) == 224;
                    this.lastByteFF = isFF;
                    if (foundSync) {
                        data.setPosition(offset + 1);
                        this.lastByteFF = false;
                        // The second sync byte goes to index 1 after the preset 0xFF, so the
                        // header state only has to fill indexes 2 and 3.
                        headerBytes.data[1] = bytes[offset];
                        this.frameBytesRead = 2;
                        this.state = 1;
                        break;
                    }
                    offset++;
                }
            }
        }
    }

    @Override
    public final void packetFinished(boolean isEndOfInput) {
    }

    @Override
    public final void packetStarted(int flags, long timeUs) {
        // Frames after this point advance from the new time. Example: with 26122 µs frames, a
        // packet time of 0 gives 0, 26122 and 52244.
        if (timeUs != -9223372036854775807L) {
            this.timestampUs = timeUs;
        }
    }

    @Override
    public final void createTracks(Renderer sampleWriter, TrackIdGenerator trackIdGenerator) {
        trackIdGenerator.generateNewId();
        trackIdGenerator.maybeThrowUninitializedError();
        this.trackId = trackIdGenerator.formatId;
        trackIdGenerator.maybeThrowUninitializedError();
        this.output = sampleWriter.createTrack(trackIdGenerator.trackId, 1);
    }
}
