/*
 * Extracts an MPEG program stream. sniff checks for a pack header. read is called repeatedly and
 * returns 1 after storing a new position in the holder, 0 after consuming input, or -1 at the end.
 * When the input length is known, read first runs a PsProbe pass that finds the last and first
 * pack SCR within 20000 bytes of each end. It then gives the output a seek map built from their
 * difference, or an unseekable map. After that it walks start codes, skips pack and system
 * headers, creates readers during a probing window, and passes each PES payload with its adjusted
 * time to its stream's reader.
 */
package unnamed;

import android.util.SparseArray;

public final class PsExtractor
implements Client {
    /**
     * Clock that maps stream timestamps to output time. Every stream state is created with it, and
     * seek may reset it.
     */
    public final Exchange timestampAdjuster;
    /**
     * Duration probe. It holds the scan flags, a scratch buffer, the first and last SCR, and the
     * resulting offsetUs.
     */
    public final PsProbe durationReader;
    /**
     * Reused packet buffer, grown as needed to fit each PES packet.
     */
    public final ParsableByteArray packetBuffer;
    /**
     * PipelineState for each stream, keyed by stream id, which is the low byte of the start code.
     */
    public final SparseArray streams;
    /**
     * Set only when a duration was found. While its reader is active, read delegates to it.
     */
    public SeekingExtractor subExtractor;
    /**
     * hasVideo and hasAudio are set when the first reader of that kind is created. Together they
     * shorten the probing window.
     */
    public boolean hasVideo;
    public boolean hasAudio;
    /**
     * Once true, no new stream readers are created.
     */
    public boolean probingDone;
    /**
     * Ensures the seek map is handed to the output only once.
     */
    public boolean outputStarted;
    /**
     * Input position at which the most recent new stream reader was created.
     */
    public long firstPacketPosition;
    public Renderer output;

    public PsExtractor() {
        Exchange adjuster = new Exchange(0L);
        this.timestampAdjuster = adjuster;
        this.packetBuffer = new ParsableByteArray(4096);
        this.streams = new SparseArray();
        this.durationReader = new PsProbe((byte) 0);
    }

    @Override
    public final boolean sniff(PeekableInput extractorInput) {
        // Peeks 14 bytes. The first 32 bits must be 442 (0x000001BA, the pack start code), and
        // fixed marker bits of an MPEG-2 pack header must be set.
        byte[] buffer = new byte[14];
        DefaultPeekableInput input = (DefaultPeekableInput)extractorInput;
        input.tryPeekFully(buffer, 0, 14, false);
        int n3 = (buffer[0] & 0xFF) << 24 | (buffer[1] & 0xFF) << 16 | (buffer[2] & 0xFF) << 8 | buffer[3] & 0xFF;
        if (442 != n3 || (buffer[4] & 0xC4) != 68 || (buffer[6] & 4) != 4 || (buffer[8] & 4) != 4 || (buffer[9] & 1) != 1 || (buffer[12] & 3) != 3) {
            return false;
        }
        // The low 3 bits of byte 13 give the stuffing length. That many bytes are skipped, and the
        // next 3 bytes must be the start code prefix 0x000001.
        int n4 = buffer[13] & 7;
        input.tryPeekFully(buffer, 0, n4, false);
        input.tryPeekFully(buffer, 0, 3, false);
        n4 = (buffer[0] & 0xFF) << 16 | (buffer[1] & 0xFF) << 8 | buffer[2] & 0xFF;
        return 1 == n4;
    }

    @Override
    public final void init(Renderer extractorOutput) {
        this.output = extractorOutput;
    }

    @Override
    public final void seek(long l, long l2) {
        int n;
        SparseArray sparseArray = this.streams;
        Exchange adjuster = this.timestampAdjuster;
        long l3;
        synchronized (adjuster) {
            l3 = adjuster.timestamp;
        }
        // The clock is reset to l2 when it has no timestamp yet, or when its last value is set,
        // non-zero and different from l2.
        if (l3 == -9223372036854775807L) {
            n = 1;
        } else {
            n = 0;
        }
        if (n == 0) {
            long l5 = adjuster.getLast();
            n = l5 == -9223372036854775807L || l5 == 0L || l5 == l2 ? 0 : 1;
        }
        if (n != 0) {
            adjuster.reset(l2);
        }
        SeekingExtractor seeker = this.subExtractor;
        if (seeker != null) {
            seeker.seek(l2);
        }
        // Each stream clears flushPending, so its next packet with a DTS feeds the clock again,
        // and its reader restarts through seek.
        for (int i = 0; i < sparseArray.size(); i++) {
            PipelineState state = (PipelineState)sparseArray.valueAt(i);
            state.flushPending = false;
            state.player.seek();
        }
    }

    @Override
    public final int read(PeekableInput input, LongHolder positionHolder) throws java.io.EOFException, VorbisFormatException {
        PsProbe probe = this.durationReader;
        Exchange probeAdjuster = probe.clock;
        long length = input.getLength();
        // canReadDuration is 0 only when the length is -1 (unknown). Any non-zero value runs the
        // duration probe.
        int canReadDuration = length < -1L ? -1 : length == -1L ? 0 : 1;
        if (canReadDuration != 0 && !probe.finished) {
            ParsableByteArray scratch = probe.scratch;
            if (!probe.endScanned) {
                // Scan backwards from the end of the stream for the last pack header SCR.
                long inputLength = input.getLength();
                // Searches at most the last 20000 bytes. A 1000000-byte input starts at 980000,
                // and a 5000-byte input starts at 0. If the input is not there yet, the method
                // asks for that position by returning 1.
                int bytesToSearch = (int) Math.min(20000L, inputLength);
                long searchStart = inputLength - bytesToSearch;
                if (input.getPosition() != searchStart) {
                    positionHolder.value = searchStart;
                    return 1;
                }
                scratch.reset(bytesToSearch);
                input.resetPeekPosition();
                input.peekFully(scratch.data, 0, bytesToSearch);
                int start = scratch.position;
                // Steps back from the last 4-byte window to the buffer start and keeps the first
                // pack header whose SCR parses.
                int offset = scratch.limit - 4;
                long scr;
                while (true) {
                    if (offset < start) {
                        scr = -9223372036854775807L;
                        break;
                    }
                    if (PsProbe.readStartCode(scratch.data, offset) == 442) {
                        scratch.setPosition(offset + 4);
                        scr = PsProbe.readScr(scratch);
                        if (scr != -9223372036854775807L) {
                            break;
                        }
                    }
                    offset--;
                }
                // If lastScr is left at the unset sentinel, no SCR was found, and the next call
                // goes to scanMore instead of the forward scan.
                probe.lastScr = scr;
                probe.endScanned = true;
                return 0;
            }
            if (probe.lastScr == -9223372036854775807L) {
                probe.scanMore(input);
                return 0;
            }
            if (!probe.startScanned) {
                // Scan forwards from the start of the stream for the first pack header SCR.
                int bytesToSearch = (int) Math.min(20000L, input.getLength());
                if (input.getPosition() != 0L) {
                    positionHolder.value = 0L;
                    return 1;
                }
                scratch.reset(bytesToSearch);
                input.resetPeekPosition();
                input.peekFully(scratch.data, 0, bytesToSearch);
                int offset = scratch.position;
                int end = scratch.limit;
                long scr;
                while (true) {
                    // The forward scan stops when fewer than 4 bytes remain for a start code.
                    if (offset >= end - 3) {
                        scr = -9223372036854775807L;
                        break;
                    }
                    if (PsProbe.readStartCode(scratch.data, offset) == 442) {
                        scratch.setPosition(offset + 4);
                        scr = PsProbe.readScr(scratch);
                        if (scr != -9223372036854775807L) {
                            break;
                        }
                    }
                    offset++;
                }
                probe.firstScr = scr;
                probe.startScanned = true;
                return 0;
            }
            long firstScr = probe.firstScr;
            if (firstScr == -9223372036854775807L) {
                probe.scanMore(input);
                return 0;
            }
            // offsetUs becomes the adjusted last SCR minus the adjusted first SCR. It is later
            // read as the stream duration.
            long minTimestamp = probeAdjuster.adjust(firstScr);
            probe.offsetUs = probeAdjuster.adjust(probe.lastScr) - minTimestamp;
            probe.scanMore(input);
            return 0;
        }
        if (!this.outputStarted) {
            this.outputStarted = true;
            long durationUs = probe.offsetUs;
            if (durationUs != -9223372036854775807L) {
                TimestampConverter converter = new TimestampConverter();
                CacheManager scrSeeker = new CacheManager();
                scrSeeker.first = probeAdjuster;
                scrSeeker.second = new ParsableByteArray();
                // Builds the seeker over the byte range 0 to length with the probe's clock and a
                // fresh scratch array. Its seek map goes to the output.
                SeekingExtractor seeker = this.subExtractor = new SeekingExtractor(converter, scrSeeker, durationUs, 1L + durationUs, 0L, length, 188L, 1000);
                this.output.setListener(seeker.seekMap);
            } else {
                this.output.setListener(new UnseekableMap(durationUs));
            }
        }
        SeekingExtractor seeker = this.subExtractor;
        // When the seeker has an active reader, the whole call is handed to it.
        if (seeker != null && seeker.reader != null) {
            return seeker.read(input, positionHolder);
        }
        input.resetPeekPosition();
        long bytesRemaining;
        // An unknown length gives -1 and still allows reading. A known length needs at least 4
        // bytes left for a start code.
        if (canReadDuration != 0) {
            bytesRemaining = length - input.getPeekPosition();
        } else {
            bytesRemaining = -1L;
        }
        if (bytesRemaining == -1L || bytesRemaining >= 4L) {
            ParsableByteArray buffer = this.packetBuffer;
            // If 4 bytes cannot be peeked, control falls through to return -1.
            if (input.tryPeekFully(buffer.data, 0, 4, true)) {
                buffer.setPosition(0);
                int startCode = buffer.readInt();
                // 441 is the program end code.
                if (startCode != 441) {
                    // Pack header: takes the stuffing length from the low 3 bits of byte 9 and
                    // skips the 14 header bytes plus the stuffing. For example, stuffing 2 skips
                    // 16 bytes.
                    if (startCode == 442) {
                        input.peekFully(buffer.data, 0, 10);
                        buffer.setPosition(9);
                        input.skipFully((buffer.readUnsignedByte() & 7) + 14);
                        return 0;
                    }
                    // 443 (0x000001BB) is the system header. Its 16-bit length plus 6 bytes, the
                    // start code and the length field, is skipped.
                    if (startCode == 443) {
                        input.peekFully(buffer.data, 0, 2);
                        buffer.setPosition(0);
                        input.skipFully(buffer.readUnsignedShort() + 6);
                        return 0;
                    }
                    // Anything without the 0x000001 prefix is skipped one byte at a time until a
                    // start code lines up.
                    if ((startCode & ~0xff) >> 8 != 1) {
                        input.skipFully(1);
                        return 0;
                    }
                    int streamId = startCode & 0xff;
                    SparseArray streams = this.streams;
                    PipelineState state = (PipelineState)streams.get(streamId);
                    // Readers are created only while probing. 189 (0xBD) gets a private stream
                    // reader, ids 0xC0 to 0xDF an MPEG audio reader, and ids 0xE0 to 0xEF an
                    // MPEG-2 video reader. Other ids get no state, and their packets are skipped.
                    if (!this.probingDone) {
                        if (state == null) {
                            PlayerListener3 reader;
                            if (streamId == 189) {
                                reader = new PrivateStreamReader("video/mp2p");
                                this.hasAudio = true;
                                this.firstPacketPosition = input.getPosition();
                            } else if ((startCode & 0xe0) == 192) {
                                reader = new Mp3FrameReader(null, 0, "video/mp2p");
                                this.hasAudio = true;
                                this.firstPacketPosition = input.getPosition();
                            } else if ((startCode & 0xf0) == 224) {
                                reader = new Mpeg2Reader(null, "video/mp2p");
                                this.hasVideo = true;
                                this.firstPacketPosition = input.getPosition();
                            } else {
                                reader = null;
                            }
                            if (reader != null) {
                                // Each new reader is attached to the output with a track id based
                                // on its stream id, and its state shares timestampAdjuster.
                                TrackIdGenerator idGenerator = new TrackIdGenerator(streamId, 256);
                                reader.createTracks(this.output, idGenerator);
                                Exchange adjuster = this.timestampAdjuster;
                                state = new PipelineState(reader, adjuster);
                                streams.put(streamId, state);
                            }
                        }
                        // Probing ends 8192 bytes after the latest new stream once both audio and
                        // video have been seen, and otherwise after 1048576 bytes.
                        // output.release() is then called once.
                        long maxSearchPosition = this.hasAudio && this.hasVideo ? this.firstPacketPosition + 8192L : 1048576L;
                        if (input.getPosition() > maxSearchPosition) {
                            this.probingDone = true;
                            this.output.release();
                        }
                    }
                    input.peekFully(buffer.data, 0, 2);
                    buffer.setPosition(0);
                    // The PES packet size is the 16-bit length field plus the 6 bytes of start
                    // code and length.
                    int packetLength = buffer.readUnsignedShort() + 6;
                    if (state == null) {
                        input.skipFully(packetLength);
                        return 0;
                    }
                    // Packets of known streams are read whole. Their optional header starts at
                    // byte 6.
                    buffer.reset(packetLength);
                    input.readFully(buffer.data, 0, packetLength);
                    buffer.setPosition(6);
                    PlayerListener3 reader = state.player;
                    ParsableBitArray header = state.flush;
                    // The first 3 header bytes carry the PTS and DTS flags and the header data
                    // length. The header data is then read into the same bit array.
                    buffer.readBytes(header.data, 0, 3);
                    header.setPosition(0);
                    header.skipBits(8);
                    state.seekPending = header.readBit();
                    state.endOfStream = header.readBit();
                    header.skipBits(6);
                    int headerLength = header.readBits(8);
                    buffer.readBytes(header.data, 0, headerLength);
                    header.setPosition(0);
                    Exchange adjuster = state.seek;
                    long timeUs;
                    // The 33-bit PTS is rebuilt from fields of 3, 15 and 15 bits, separated by
                    // marker bits.
                    if (state.seekPending) {
                        header.skipBits(4);
                        long l1 = (long) header.readBits(3) << 30;
                        header.skipBits(1);
                        long l2 = l1 | header.readBits(15) << 15;
                        header.skipBits(1);
                        long pts = l2 | header.readBits(15);
                        header.skipBits(1);
                        // The DTS is passed to the clock once per stream after a start or seek,
                        // before the PTS is adjusted. Its adjusted value is not kept.
                        if (!state.flushPending && state.endOfStream) {
                            header.skipBits(4);
                            long l4 = (long) header.readBits(3) << 30;
                            header.skipBits(1);
                            long l5 = l4 | header.readBits(15) << 15;
                            header.skipBits(1);
                            long dts = header.readBits(15) | l5;
                            header.skipBits(1);
                            adjuster.adjust(dts);
                            state.flushPending = true;
                        }
                        timeUs = adjuster.adjust(pts);
                    } else {
                        // Packets without a PTS are passed with time 0.
                        timeUs = 0L;
                    }
                    // The reader always receives the time first, then the payload, then the end
                    // call.
                    reader.packetStarted(4, timeUs);
                    reader.consume(buffer);
                    reader.packetFinished(false);
                    // Restores the limit to full capacity so the next packet can reuse the whole
                    // array.
                    buffer.setLimit(buffer.data.length);
                    return 0;
                }
            }
        }
        return -1;
    }

    @Override
    public final void release() {
    }
}
