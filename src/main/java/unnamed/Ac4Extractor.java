/*
 * Recognises and reads an AC-4 audio stream. sniff skips any leading ID3 tags, then requires
 * MIN_CONSECUTIVE_FRAMES back-to-back frames whose first two bytes match one of the two sync
 * words, searching at most MAX_SNIFF_BYTES past the tags. init registers the tracks of the single
 * StreamReader with the renderer. read feeds raw chunks to that reader, and seek clears started so
 * the next read resets the reader's time to 0.
 */
package unnamed;

/**
 * Extracts AC-4 audio streams.
 */
public final class Ac4Extractor implements Client {
    /**
     * Reused for every read; its position and limit are reset each time to cover only the bytes
     * just read.
     */
    public final ParsableByteArray buffer = new ParsableByteArray(16 * 1024);
    public boolean started;
    public final StreamReader ac4Reader = new StreamReader(null, 0, "audio/ac4", (byte) 1);

    @Override
    public final boolean sniff(PeekableInput peekableInput) {
        ParsableByteArray scratch = new ParsableByteArray(ID3_HEADER_LENGTH);
        int startPosition = 0;
        while (true) {
            DefaultPeekableInput input = (DefaultPeekableInput) peekableInput;
            input.peekFully(scratch.data, 0, ID3_HEADER_LENGTH, false);
            scratch.setPosition(0);
            // An ID3 header is 10 bytes. Anything other than ID3_TAG here means there are no more
            // tags, and frame scanning starts at startPosition.
            if (scratch.readUnsignedInt24() != ID3_TAG) {
                input.peekPosition = 0;
                input.advancePeekPosition(startPosition, false);
                int validFramesCount = 0;
                int headerPosition = startPosition;
                while (true) {
                    int headerSize = FRAME_HEADER_SIZE;
                    input.peekFully(scratch.data, 0, FRAME_HEADER_SIZE, false);
                    scratch.setPosition(0);
                    int syncBytes = scratch.readUnsignedShort();
                    // A mismatch resets the count and retries one byte later, peeking again from
                    // the start of the input up to the new position.
                    if (syncBytes != AC4_AV_SYNC_WORD_1 && syncBytes != AC4_AV_SYNC_WORD_2) {
                        validFramesCount = 0;
                        input.peekPosition = 0;
                        headerPosition++;
                        // Search only within the maximum sniff length.
                        if (headerPosition - startPosition < MAX_SNIFF_BYTES) {
                            input.advancePeekPosition(headerPosition, false);
                            continue;
                        }
                    } else {
                        validFramesCount++;
                        // Four valid headers are needed in a row. After each one the peek jumps
                        // ahead by its frame size to where the next header should begin.
                        if (validFramesCount >= MIN_CONSECUTIVE_FRAMES) {
                            return true;
                        }
                        byte[] header = scratch.data;
                        int frameSize;
                        if (header.length < FRAME_HEADER_SIZE) {
                            frameSize = -1;
                        } else {
                            // 16-bit payload size, or 24-bit when the 16-bit field is 0xFFFF.
                            int payloadSize = (header[2] & 0xff) << 8 | header[3] & 0xff;
                            if (payloadSize == 65535) {
                                payloadSize = (header[4] & 0xff) << 16 | (header[5] & 0xff) << 8 | header[6] & 0xff;
                            } else {
                                headerSize = 4;
                            }
                            if (syncBytes == AC4_AV_SYNC_WORD_2) {
                                headerSize += 2;
                            }
                            // Example: bytes 2 and 3 of 0x01 0x00 give a payload of 256 with a
                            // 4-byte header, so a frame under the first sync word is 260 bytes.
                            // The peek then skips 260 - 7 = 253, because the 7 header bytes were
                            // already peeked. The second sync word adds 2 bytes to the header.
                            frameSize = payloadSize + headerSize;
                        }
                        if (frameSize != -1) {
                            input.advancePeekPosition(frameSize - FRAME_HEADER_SIZE, false);
                            continue;
                        }
                    }
                    // Reached when the search passes MAX_SNIFF_BYTES, or when frameSize is -1.
                    return false;
                }
            }
            // Skip the ID3 tag.
            scratch.skipBytes(3);
            // The tag size is an ID3 synchsafe integer with 7 usable bits per byte. Adding it and
            // the 10-byte header moves startPosition past the whole tag, and the loop then checks
            // for another tag.
            int length = scratch.readSynchSafeInt();
            startPosition += length + ID3_HEADER_LENGTH;
            input.advancePeekPosition(length, false);
        }
    }

    @Override
    public final void init(Renderer renderer) {
        // Tracks are created before renderer.release is called. A SeekableSource built from a
        // fixed constant is then set as the listener.
        TrackIdGenerator trackIdGenerator = new TrackIdGenerator(0, 1);
        ac4Reader.createTracks(renderer, trackIdGenerator);
        renderer.release();
        renderer.setListener(new SeekableSource(-9223372036854775807L));
    }

    @Override
    public final void seek(long position, long timeUs) {
        started = false;
        ac4Reader.seek();
    }

    @Override
    public final int read(PeekableInput peekableInput, LongHolder holder) throws NetworkException {
        // Returns -1 at the end of input; otherwise returns 0 after handing the chunk to
        // ac4Reader.
        int bytesRead = peekableInput.read(buffer.data, 0, BUFFER_SIZE);
        if (bytesRead == -1) {
            return -1;
        }
        buffer.setPosition(0);
        buffer.setLimit(bytesRead);
        // The first read after construction or after seek starts the reader's timestamps at 0.
        if (!started) {
            ac4Reader.timeUs = 0L;
            started = true;
        }
        ac4Reader.consume(buffer);
        return 0;
    }

    @Override
    public final void release() {}

    private static final int AC4_AV_SYNC_WORD_1 = 0x0000AC40;

    private static final int AC4_AV_SYNC_WORD_2 = 0x0000AC41;

    private static final int MAX_SNIFF_BYTES = 8 * 1024;

    private static final int MIN_CONSECUTIVE_FRAMES = 4;

    private static final int BUFFER_SIZE = 16 * 1024;

    private static final int ID3_HEADER_LENGTH = 10;

    private static final int ID3_TAG = 0x494433;

    private static final int FRAME_HEADER_SIZE = 7;
}
