/*
 * Extracts an MP3 (MPEG audio) stream, as internet radios send it: skips leading ID3 tags, finds
 * the first frame whose header is followed by further valid headers, then outputs each frame as
 * a sample timed by the frames before it. The stream is not seekable; needsReset says the input
 * is being restarted (a SHOUTcast stream after reconnecting), so the frame search starts again.
 */
package unnamed;

import java.io.EOFException;

public final class ChunkExtractor implements Client {
    private static final int MAX_SNIFF_BYTES = 32 * 1024;
    private static final int SYNC_FRAMES = 3;

    public boolean needsReset;
    private final MpegFrameHeader header = new MpegFrameHeader();
    private final ParsableByteArray scratch = new ParsableByteArray(10);
    private Renderer output;
    private TrackOutput trackOutput;
    private Format format;
    private boolean synced;
    private int sampleBytesRemaining;
    private long samplesRead;
    private long basisTimeUs;

    @Override
    public boolean sniff(PeekableInput input) throws EOFException {
        return synchronize(input, true);
    }

    @Override
    public void init(Renderer output) {
        this.output = output;
        this.trackOutput = output.createTrack(0, 1);
        output.release();
    }

    @Override
    public void seek(long position, long timeUs) {
        this.synced = false;
        this.sampleBytesRemaining = 0;
        this.samplesRead = 0;
        this.basisTimeUs = timeUs;
    }

    @Override
    public void release() {
    }

    @Override
    public int read(PeekableInput input, LongHolder seekPosition) throws EOFException, NetworkException {
        if (this.needsReset) {
            this.needsReset = false;
            this.synced = false;
        }
        if (!this.synced) {
            if (!synchronize(input, false)) {
                return -1;
            }
            this.synced = true;
        }
        if (this.sampleBytesRemaining == 0) {
            input.resetPeekPosition();
            if (!input.tryPeekFully(this.scratch.data, 0, 4, true)) {
                return -1;
            }
            this.scratch.setPosition(0);
            if (!this.header.decode(this.scratch.readInt())) {
                // Lost the frame sync: look for the next frame.
                input.skipFully(1);
                this.synced = false;
                return 0;
            }
            if (this.format == null) {
                TrackFormatBuilder builder = new TrackFormatBuilder();
                builder.mimeType = this.header.mimeType;
                builder.containerMimeType = "audio/mpeg";
                builder.maxInputSize = 4096;
                builder.channelCount = this.header.channels;
                builder.sampleRate = this.header.sampleRate;
                this.format = new Format(builder);
                this.trackOutput.format(this.format);
                this.output.setListener(new UnseekableMap(-9223372036854775807L));
            }
            this.sampleBytesRemaining = this.header.frameSize;
        }
        int bytesAppended = this.trackOutput.sampleData(input, this.sampleBytesRemaining, true);
        if (bytesAppended == -1) {
            return -1;
        }
        this.sampleBytesRemaining -= bytesAppended;
        if (this.sampleBytesRemaining > 0) {
            return 0;
        }
        long timeUs = this.basisTimeUs + this.samplesRead * 1000000L / this.header.sampleRate;
        this.trackOutput.sampleMetadata(timeUs, 1, this.header.frameSize, 0, null);
        this.samplesRead += this.header.samplesPerFrame;
        return 0;
    }

    /**
     * Skips ID3 tags and bytes until SYNC_FRAMES valid frame headers follow each other; when
     * sniffing, only peeks.
     */
    private boolean synchronize(PeekableInput input, boolean sniffing) throws EOFException {
        input.resetPeekPosition();
        int skipped = 0;
        if (input.getPosition() == 0) {
            while (input.tryPeekFully(this.scratch.data, 0, 10, true)) {
                this.scratch.setPosition(0);
                if (this.scratch.readUnsignedInt24() != 0x494433) {
                    break;
                }
                this.scratch.skipBytes(3);
                int tagLength = this.scratch.readSynchSafeInt() + 10;
                input.advancePeekPosition(tagLength - 10, true);
                skipped += tagLength;
            }
            input.resetPeekPosition();
            if (!sniffing && skipped > 0) {
                input.skipFully(skipped);
                skipped = 0;
            }
        }
        int searched = 0;
        while (searched < MAX_SNIFF_BYTES) {
            input.resetPeekPosition();
            input.advancePeekPosition(skipped + searched, true);
            int frames = 0;
            while (frames < SYNC_FRAMES) {
                if (!input.tryPeekFully(this.scratch.data, 0, 4, true)) {
                    return frames > 0;
                }
                this.scratch.setPosition(0);
                if (!this.header.decode(this.scratch.readInt())) {
                    break;
                }
                frames++;
                input.advancePeekPosition(this.header.frameSize - 4, true);
            }
            if (frames == SYNC_FRAMES) {
                input.resetPeekPosition();
                if (!sniffing) {
                    input.skipFully(skipped + searched);
                }
                return true;
            }
            searched++;
        }
        return false;
    }
}
