/*
 * Extracts an MPEG transport stream: reads 188-byte packets, follows the program association table
 * to each program map table, creates a payload reader (from the factory) for every elementary
 * stream the PMTs list, and hands each packet's payload to the reader of its PID. Once the PMTs
 * are read, the output's tracks are complete. When the input's length is known (a file), the
 * duration is then read from the PCRs near its end and its start (durationReader) and reading
 * starts again from the start; with a duration the output gets a seek map that finds a time by
 * searching the PCRs (subExtractor), otherwise an unseekable one (live streams).
 */
package unnamed;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

import java.io.EOFException;

public final class TsExtractor implements Client {
    public static final int TS_PACKET_SIZE = 188;
    private static final int TS_SYNC_BYTE = 0x47;
    private static final int BUFFER_SIZE = TS_PACKET_SIZE * 50;
    private static final int SNIFF_PACKETS = 5;

    public final PayloadReaderFactory payloadReaderFactory;
    public final Exchange timestampAdjuster;
    private final ParsableByteArray tsPacketBuffer = new ParsableByteArray(new byte[BUFFER_SIZE], 0);
    /** Readers of elementary streams, by PID. */
    public final SparseArray readers = new SparseArray();
    /** Sections being assembled (PAT and PMTs), by PID. */
    private final SparseArray sections = new SparseArray();
    private final SparseBooleanArray pmtPids = new SparseBooleanArray();
    private final SparseBooleanArray readPmts = new SparseBooleanArray();
    private Renderer output;
    public boolean tracksEnded;
    /** The PID of the packets that carry the program clock reference, from the PMT. */
    public int pcrPid;
    public final PsProbe durationReader = new PsProbe((byte) 1);
    /** Set once a duration was read: the seek search, whose seek map the output has. */
    public SeekingExtractor subExtractor;
    public boolean outputStarted;
    /** The tracks of a file ended: it is read again from its start, with the packets before them. */
    public boolean pendingSeekToStart;

    public TsExtractor() {
        this(new DefaultPayloadReaderFactory());
    }

    public TsExtractor(PayloadReaderFactory payloadReaderFactory) {
        this.payloadReaderFactory = payloadReaderFactory;
        this.timestampAdjuster = new Exchange(0L);
    }

    /** As an HLS chunk makes it: one program (mode 1), its own timestamp adjuster; subtitles are parsed by the renderers. */
    public TsExtractor(int mode, int flags, PlaybackDecider subtitleParsers, Exchange timestampAdjuster, PayloadReaderFactory payloadReaderFactory) {
        this.payloadReaderFactory = payloadReaderFactory;
        this.timestampAdjuster = timestampAdjuster;
    }

    @Override
    public boolean sniff(PeekableInput input) throws EOFException {
        byte[] buffer = this.tsPacketBuffer.data;
        input.peekFully(buffer, 0, TS_PACKET_SIZE * SNIFF_PACKETS);
        for (int start = 0; start < TS_PACKET_SIZE; start++) {
            boolean isSyncBytePatternCorrect = true;
            for (int i = 0; i < SNIFF_PACKETS; i++) {
                if (buffer[start + i * TS_PACKET_SIZE] != TS_SYNC_BYTE) {
                    isSyncBytePatternCorrect = false;
                    break;
                }
            }
            if (isSyncBytePatternCorrect) {
                input.skipFully(start);
                return true;
            }
        }
        return false;
    }

    @Override
    public void init(Renderer output) {
        this.output = output;
    }

    @Override
    public void seek(long position, long timeUs) {
        this.timestampAdjuster.reset(timeUs);
        this.tsPacketBuffer.reset(0);
        for (int i = 0; i < this.readers.size(); i++) {
            ((PayloadReader) this.readers.valueAt(i)).reset();
        }
        this.sections.clear();
        if (timeUs != 0L && this.subExtractor != null) {
            this.subExtractor.seek(timeUs);
        }
    }

    @Override
    public void release() {
    }

    @Override
    public int read(PeekableInput input, LongHolder seekPosition) throws EOFException, NetworkException, VorbisFormatException {
        long inputLength = input.getLength();
        if (this.tracksEnded) {
            if (inputLength != -1L && !this.durationReader.finished) {
                return this.durationReader.readDuration(input, seekPosition, this.pcrPid);
            }
            if (!this.outputStarted) {
                this.outputStarted = true;
                long durationUs = this.durationReader.offsetUs;
                if (durationUs != -9223372036854775807L) {
                    this.subExtractor = new SeekingExtractor(new TimestampConverter(), this.durationReader, durationUs,
                            durationUs + 1L, 0L, inputLength, TS_PACKET_SIZE, 5 * TS_PACKET_SIZE);
                    this.output.setListener(this.subExtractor.seekMap);
                } else {
                    this.output.setListener(new UnseekableMap(durationUs));
                }
            }
            if (this.pendingSeekToStart) {
                this.pendingSeekToStart = false;
                seek(0L, 0L);
                if (input.getPosition() != 0L) {
                    seekPosition.value = 0L;
                    return 1;
                }
            }
            if (this.subExtractor != null && this.subExtractor.reader != null) {
                return this.subExtractor.read(input, seekPosition);
            }
        }
        if (!fillBufferWithAtLeastOnePacket(input)) {
            // End of input: an empty unit start tells each reader that its last unit is complete.
            for (int i = 0; i < this.readers.size(); i++) {
                ((PayloadReader) this.readers.valueAt(i)).consume(1, new ParsableByteArray());
            }
            return -1;
        }
        ParsableByteArray buffer = this.tsPacketBuffer;
        int endOfPacket = findEndOfFirstTsPacketInBuffer();
        int limit = buffer.limit;
        if (endOfPacket > limit) {
            return 0;
        }
        int tsPacketHeader = buffer.readInt();
        if ((tsPacketHeader & 0x800000) != 0) {
            // Transport error indicator.
            buffer.setPosition(endOfPacket);
            return 0;
        }
        boolean payloadUnitStartIndicator = (tsPacketHeader & 0x400000) != 0;
        int pid = (tsPacketHeader & 0x1FFF00) >> 8;
        boolean adaptationFieldExists = (tsPacketHeader & 0x20) != 0;
        boolean payloadExists = (tsPacketHeader & 0x10) != 0;
        if (adaptationFieldExists) {
            int adaptationFieldLength = buffer.readUnsignedByte();
            buffer.skipBytes(Math.min(adaptationFieldLength, endOfPacket - buffer.position));
        }
        boolean wereTracksEnded = this.tracksEnded;
        if (payloadExists && buffer.position < endOfPacket) {
            buffer.setLimit(endOfPacket);
            if (pid == 0 || this.pmtPids.get(pid)) {
                consumeSection(pid, payloadUnitStartIndicator, buffer);
            } else {
                PayloadReader reader = (PayloadReader) this.readers.get(pid);
                if (reader != null) {
                    reader.consume(payloadUnitStartIndicator ? 1 : 0, buffer);
                }
            }
            buffer.setLimit(limit);
        }
        if (!wereTracksEnded && this.tracksEnded && inputLength != -1L) {
            this.pendingSeekToStart = true;
        }
        buffer.setPosition(endOfPacket);
        return 0;
    }

    private boolean fillBufferWithAtLeastOnePacket(PeekableInput input) throws NetworkException {
        ParsableByteArray buffer = this.tsPacketBuffer;
        byte[] data = buffer.data;
        if (BUFFER_SIZE - buffer.position < TS_PACKET_SIZE) {
            int bytesLeft = buffer.bytesLeft();
            if (bytesLeft > 0) {
                System.arraycopy(data, buffer.position, data, 0, bytesLeft);
            }
            buffer.reset(data, bytesLeft);
        }
        while (buffer.bytesLeft() < TS_PACKET_SIZE) {
            int limit = buffer.limit;
            int read = input.read(data, limit, BUFFER_SIZE - limit);
            if (read == -1) {
                return false;
            }
            buffer.setLimit(limit + read);
        }
        return true;
    }

    /** Skips to the first sync byte and returns where its packet ends. */
    private int findEndOfFirstTsPacketInBuffer() {
        ParsableByteArray buffer = this.tsPacketBuffer;
        int searchStart = buffer.position;
        int limit = buffer.limit;
        int syncBytePosition = searchStart;
        while (syncBytePosition < limit && buffer.data[syncBytePosition] != TS_SYNC_BYTE) {
            syncBytePosition++;
        }
        buffer.setPosition(syncBytePosition);
        return syncBytePosition + TS_PACKET_SIZE;
    }

    /** Gathers a PSI section (PAT or PMT) of pid and parses it once complete. */
    private void consumeSection(int pid, boolean payloadUnitStart, ParsableByteArray data) {
        ParsableByteArray section = (ParsableByteArray) this.sections.get(pid);
        if (payloadUnitStart) {
            int pointerField = data.readUnsignedByte();
            data.skipBytes(pointerField);
            section = new ParsableByteArray(new byte[4096], 0);
            this.sections.put(pid, section);
        } else if (section == null) {
            return;
        }
        int bytes = Math.min(data.bytesLeft(), section.data.length - section.limit);
        data.readBytes(section.data, section.limit, bytes);
        section.limit += bytes;
        if (section.limit < 3) {
            return;
        }
        int sectionLength = ((section.data[1] & 0x0F) << 8 | (section.data[2] & 0xFF)) + 3;
        if (section.limit < sectionLength) {
            return;
        }
        this.sections.remove(pid);
        section.setLimit(sectionLength);
        if (pid == 0) {
            parsePat(section);
        } else {
            parsePmt(pid, section);
        }
    }

    private void parsePat(ParsableByteArray section) {
        if (section.readUnsignedByte() != 0) {
            return;
        }
        section.skipBytes(7);
        int programCount = (section.bytesLeft() - 4) / 4;
        for (int i = 0; i < programCount; i++) {
            int programNumber = section.readUnsignedShort();
            int pid = section.readUnsignedShort() & 0x1FFF;
            if (programNumber != 0) {
                this.pmtPids.put(pid, true);
            }
        }
    }

    private void parsePmt(int pmtPid, ParsableByteArray section) {
        if (section.readUnsignedByte() != 2 || this.readPmts.get(pmtPid)) {
            return;
        }
        section.skipBytes(2);
        int programNumber = section.readUnsignedShort();
        section.skipBytes(3);
        this.pcrPid = section.readUnsignedShort() & 0x1FFF;
        int programInfoLength = section.readUnsignedShort() & 0x0FFF;
        section.skipBytes(programInfoLength);
        while (section.bytesLeft() > 4) {
            int streamType = section.readUnsignedByte();
            int elementaryPid = section.readUnsignedShort() & 0x1FFF;
            int esInfoLength = section.readUnsignedShort() & 0x0FFF;
            int esInfoEnd = section.position + esInfoLength;
            String language = null;
            while (section.position + 2 <= esInfoEnd) {
                int descriptorTag = section.readUnsignedByte();
                int descriptorLength = section.readUnsignedByte();
                int descriptorEnd = section.position + descriptorLength;
                if (descriptorTag == 0x0A && descriptorLength >= 3) {
                    language = section.readString(3).trim();
                } else if (descriptorTag == 0x7F && descriptorLength > 0
                        && (section.peekUnsignedByte() == 0x15)) {
                    // An AC-4 descriptor, plain or in a DVB extension descriptor.
                    streamType = 172;
                }
                section.setPosition(Math.min(descriptorEnd, esInfoEnd));
            }
            section.setPosition(esInfoEnd);
            if (this.readers.get(elementaryPid) != null) {
                continue;
            }
            PayloadReader reader = this.payloadReaderFactory.createPayloadReader(streamType, new StreamInfo(streamType, language));
            if (reader != null) {
                reader.init(this.timestampAdjuster, this.output, new TrackIdGenerator(programNumber, elementaryPid, 8192));
                this.readers.put(elementaryPid, reader);
            }
        }
        this.readPmts.put(pmtPid, true);
        if (!this.tracksEnded && this.readPmts.size() == this.pmtPids.size()) {
            this.tracksEnded = true;
            this.output.release();
        }
    }
}
