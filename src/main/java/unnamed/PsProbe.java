/*
 * State of the duration scan of an MPEG program stream (kind 0): the SCR (system clock reference)
 * of the first and last pack header, whether each end was scanned, and the duration found
 * (offsetUs); clock turns SCRs into times. scanMore ends the scan and goes back to the start of
 * the input. readStartCode reads a 32-bit start code, readScr the SCR of a pack header.
 * Kind 1 does the same for a transport stream with the PCRs (program clock references) of pcrPid,
 * kept in firstScr and lastScr (readDuration), and then finds a time among them in a seek search
 * (findSeekPosition).
 */
package unnamed;

public final class PsProbe implements PackSeeker {
    /** How far from each end of a transport stream its PCRs are looked for: 600 packets. */
    private static final int TS_SEARCH_BYTES = 600 * TsExtractor.TS_PACKET_SIZE;

    public final byte kind;
    public final Exchange clock = new Exchange(0L);
    public final ParsableByteArray scratch = new ParsableByteArray();
    public boolean endScanned;
    public boolean startScanned;
    public boolean finished;
    public long firstScr = -9223372036854775807L;
    public long lastScr = -9223372036854775807L;
    public long offsetUs = -9223372036854775807L;
    public int pcrPid;

    public PsProbe(byte kind) {
        this.kind = kind;
    }

    /** Ends the duration scan: reading goes on from the start of the input. */
    public int scanMore(PeekableInput input) {
        this.scratch.reset(AppConstants.EMPTY_BYTES);
        this.finished = true;
        input.resetPeekPosition();
        return 0;
    }

    /**
     * Kind 1: one step of a transport stream's duration scan, the last PCR of pcrPid in the stream's
     * last 112800 bytes, then the first in its first 112800; returns 1 with the position to read
     * from in seekPosition when the input is not there yet, else 0. offsetUs becomes the time
     * between the two PCRs.
     */
    public int readDuration(PeekableInput input, LongHolder seekPosition, int pcrPid) {
        this.pcrPid = pcrPid;
        if (!this.endScanned || !this.startScanned && this.lastScr != -9223372036854775807L) {
            int bytesToSearch = (int) Math.min(TS_SEARCH_BYTES, input.getLength());
            long searchStart = this.endScanned ? 0L : input.getLength() - bytesToSearch;
            if (input.getPosition() != searchStart) {
                seekPosition.value = searchStart;
                return 1;
            }
            this.scratch.reset(bytesToSearch);
            input.resetPeekPosition();
            input.peekFully(this.scratch.data, 0, bytesToSearch);
            long pcr = -9223372036854775807L;
            // The end is searched from its last whole packet back, the start forward.
            for (int i = 0; i <= bytesToSearch - TsExtractor.TS_PACKET_SIZE && pcr == -9223372036854775807L; i++) {
                int offset = this.endScanned ? i : bytesToSearch - TsExtractor.TS_PACKET_SIZE - i;
                if (this.scratch.data[offset] == 0x47) {
                    pcr = readPcr(this.scratch, offset, pcrPid);
                }
            }
            if (this.endScanned) {
                this.firstScr = pcr;
                this.startScanned = true;
            } else {
                this.lastScr = pcr;
                this.endScanned = true;
            }
            return 0;
        }
        if (this.firstScr != -9223372036854775807L) {
            long firstUs = this.clock.adjust(this.firstScr);
            this.offsetUs = this.clock.unadjust(this.lastScr) - firstUs;
        }
        return scanMore(input);
    }

    /**
     * Kind 1, in a seek search: the PCRs of pcrPid in the next 112800 bytes, as times of the clock
     * the duration scan set. The packet of the last PCR before the target, or of one less than
     * 100 ms before it, is where the target is; otherwise the range is all after or all before it.
     */
    @Override
    public SeekResult findSeekPosition(PeekableInput input, long targetTimestamp) {
        long bufferStart = input.getPosition();
        int bytesToSearch = (int) Math.min(TS_SEARCH_BYTES, input.getLength() - bufferStart);
        this.scratch.reset(bytesToSearch);
        input.peekFully(this.scratch.data, 0, bytesToSearch);
        long lastPcrTimeUs = -9223372036854775807L;
        int lastPcrPacket = 0;
        int offset = 0;
        while (offset + TsExtractor.TS_PACKET_SIZE <= bytesToSearch) {
            if (this.scratch.data[offset] != 0x47) {
                offset++;
                continue;
            }
            long pcr = readPcr(this.scratch, offset, this.pcrPid);
            if (pcr != -9223372036854775807L) {
                long pcrTimeUs = this.clock.unadjust(pcr);
                if (pcrTimeUs > targetTimestamp) {
                    return lastPcrTimeUs == -9223372036854775807L ? new SeekResult(-1, pcrTimeUs, bufferStart)
                            : new SeekResult(0, -9223372036854775807L, bufferStart + lastPcrPacket);
                }
                if (pcrTimeUs + 100000L > targetTimestamp) {
                    return new SeekResult(0, -9223372036854775807L, bufferStart + offset);
                }
                lastPcrTimeUs = pcrTimeUs;
                lastPcrPacket = offset;
            }
            offset += TsExtractor.TS_PACKET_SIZE;
        }
        return lastPcrTimeUs != -9223372036854775807L ? new SeekResult(-2, lastPcrTimeUs, bufferStart + offset) : SeekResult.NOT_FOUND;
    }

    @Override
    public void writePadding() {
        this.scratch.reset(AppConstants.EMPTY_BYTES);
    }

    /**
     * The PCR base (33 bits, 90 kHz) in the adaptation field of the transport stream packet at
     * offset, when it is a packet of pcrPid that carries one; else -9223372036854775807.
     */
    public static long readPcr(ParsableByteArray packets, int offset, int pcrPid) {
        byte[] data = packets.data;
        if (packets.limit - offset < 12 || (data[offset + 1] & 0x80) != 0
                || ((data[offset + 1] & 0x1F) << 8 | (data[offset + 2] & 0xFF)) != pcrPid
                || (data[offset + 3] & 0x20) == 0 || (data[offset + 4] & 0xFF) < 7 || (data[offset + 5] & 0x10) == 0) {
            return -9223372036854775807L;
        }
        return (data[offset + 6] & 0xFFL) << 25 | (data[offset + 7] & 0xFFL) << 17 | (data[offset + 8] & 0xFFL) << 9
                | (data[offset + 9] & 0xFFL) << 1 | (data[offset + 10] & 0xFFL) >> 7;
    }

    public static int readStartCode(byte[] data, int offset) {
        return (data[offset] & 0xFF) << 24 | (data[offset + 1] & 0xFF) << 16 | (data[offset + 2] & 0xFF) << 8 | (data[offset + 3] & 0xFF);
    }

    /**
     * Reads the SCR at the position (after the pack start code): 33 bits of 90 kHz base split by
     * marker bits, or -9223372036854775807 when the markers are wrong.
     */
    public static long readScr(ParsableByteArray packet) {
        int originalPosition = packet.position;
        if (packet.bytesLeft() < 9) {
            return -9223372036854775807L;
        }
        byte[] scrBytes = new byte[9];
        packet.readBytes(scrBytes, 0, scrBytes.length);
        packet.setPosition(originalPosition);
        if ((scrBytes[0] & 0xC4) != 0x44 || (scrBytes[2] & 0x04) != 0x04 || (scrBytes[4] & 0x04) != 0x04
                || (scrBytes[5] & 0x01) != 0x01 || (scrBytes[8] & 0x03) != 0x03) {
            return -9223372036854775807L;
        }
        return (((long) scrBytes[0] & 0b00111000) >> 3) << 30
                | ((long) scrBytes[0] & 0b00000011) << 28
                | ((long) scrBytes[1] & 0xFF) << 20
                | (((long) scrBytes[2] & 0b11111000) >> 3) << 15
                | ((long) scrBytes[2] & 0b00000011) << 13
                | ((long) scrBytes[3] & 0xFF) << 5
                | ((long) scrBytes[4] & 0b11111000) >> 3;
    }
}
