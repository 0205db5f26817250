/*
 * Reads Ogg page headers from a PeekableInput by peeking, and scans forward for the next page
 * start. readHeader peeks the 27-byte fixed header into the shared scratch buffer. It checks the
 * capture pattern and revision and records the header fields. It then peeks the segment table and
 * sums the lace sizes into payloadSize. findCapturePattern moves one byte at a time until the
 * pattern is peeked or a limit is reached. Every readHeader call overwrites the fields, and they
 * are complete only after it returns true.
 */
package unnamed;

import java.io.EOFException;

public final class OggPageReader {
    /**
     * 255 entries because the segment count is a single unsigned byte, so a page can never list
     * more lace sizes than this.
     */
    public final int[] laceSizes = new int[255];
    /**
     * Both methods share this buffer and reset it before each peek, so its contents are only
     * meaningful for the most recent read.
     */
    public final ParsableByteArray scratch = new ParsableByteArray(255);
    public int payloadSize;
    public int headerSize;
    public long granulePosition;
    public short segmentCount;
    public short version;

    /**
     * With quiet true, a short input or an unsupported revision returns false instead of throwing.
     * A wrong capture pattern returns false in both modes.
     */
    public final boolean readHeader(PeekableInput peekableInput, boolean quiet) throws EOFException, VorbisFormatException {
        int i = 0;
        // All fields are cleared first, but a failed segment-table peek still leaves version,
        // granule position, segment count and headerSize set while payloadSize stays 0.
        this.version = (short) 0;
        this.granulePosition = 0L;
        this.segmentCount = (short) 0;
        this.headerSize = 0;
        this.payloadSize = 0;
        ParsableByteArray buffer = this.scratch;
        buffer.reset(27);
        byte[] data = buffer.data;
        boolean peeked;
        try {
            // The peek can throw EOFException without declaring it.
            if (false) {
                throw (EOFException) null;
            }
            peeked = peekableInput.tryPeekFully(data, 0, 27, quiet);
        } catch (EOFException e) {
            if (!quiet) {
                throw e;
            }
            peeked = false;
        }
        // 1332176723 is the "OggS" capture pattern.
        if (peeked && buffer.readUnsignedInt() == 1332176723L) {
            if (buffer.readUnsignedByte() != 0) {
                if (!quiet) {
                    throw VorbisFormatException.malformed("unsupported bit stream revision");
                }
            } else {
                // The byte after the revision byte is stored as version.
                this.version = (short) buffer.readUnsignedByte();
                this.granulePosition = buffer.readLittleEndianLong();
                // Three 32-bit fields are read and discarded. Together with the 4-byte pattern,
                // two single bytes, the 8-byte granule and the count byte, they make up the 27
                // bytes peeked above.
                buffer.readLittleEndianUnsignedInt();
                buffer.readLittleEndianUnsignedInt();
                buffer.readLittleEndianUnsignedInt();
                int count = buffer.readUnsignedByte();
                this.segmentCount = (short) count;
                // The full header is the fixed part plus one byte per segment, so a page with 3
                // segments has a 30-byte header.
                this.headerSize = count + 27;
                buffer.reset(count);
                byte[] segmentData = buffer.data;
                short segments = this.segmentCount;
                boolean segmentsPeeked;
                try {
                    if (false) {
                        throw (EOFException) null;
                    }
                    segmentsPeeked = peekableInput.tryPeekFully(segmentData, 0, segments, quiet);
                } catch (EOFException e2) {
                    if (!quiet) {
                        throw e2;
                    }
                    segmentsPeeked = false;
                }
                if (segmentsPeeked) {
                    // Sums the lace sizes, so sizes 255, 255 and 10 give a payloadSize of 520.
                    // Entries past segmentCount keep values from earlier pages.
                    for (; i < this.segmentCount; i++) {
                        int size = buffer.readUnsignedByte();
                        this.laceSizes[i] = size;
                        this.payloadSize += size;
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A limit of -1 means no limit. The state check requires the input's position to equal
     * getLength() before scanning starts.
     */
    public final boolean findCapturePattern(PeekableInput peekableInput, long limit) throws NetworkException {
        DimensionUtils.checkState(peekableInput.getPosition() == peekableInput.getLength());
        ParsableByteArray buffer = this.scratch;
        buffer.reset(4);
        // Position plus 4 must stay below the limit, so a four-byte peek never reaches past it.
        while (limit == -1L || peekableInput.getPosition() + 4L < limit) {
            byte[] data = buffer.data;
            boolean peeked = false;
            try {
                if (false) {
                    throw (EOFException) null;
                }
                peeked = peekableInput.tryPeekFully(data, 0, 4, true);
            } catch (EOFException e) {
                // End of input: stop searching.
            }
            if (!peeked) {
                break;
            }
            buffer.setPosition(0);
            if (buffer.readUnsignedInt() == 1332176723L) {
                // Resets the peek position so the next readHeader peeks from the start of the
                // found pattern.
                peekableInput.resetPeekPosition();
                return true;
            }
            // No match here, so it advances one byte and tries again, which finds a pattern at any
            // byte offset.
            peekableInput.skipFully(1);
        }
        // Skip to the limit or the end of the input.
        while ((limit == -1L || peekableInput.getPosition() < limit) && peekableInput.readUnsignedByte() != -1) {
        }
        return false;
    }
}
