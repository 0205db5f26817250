/*
 * State of the duration scan of an MPEG program stream: the SCR (system clock reference) of the
 * first and last pack header, whether each end was scanned, and the duration found (offsetUs);
 * clock turns SCRs into times. scanMore ends the scan and goes back to the start of the input.
 * readStartCode reads a 32-bit start code, readScr the SCR of a pack header.
 */
package unnamed;

public final class PsProbe {
    public final byte kind;
    public final Exchange clock = new Exchange(0L);
    public final ParsableByteArray scratch = new ParsableByteArray();
    public boolean endScanned;
    public boolean startScanned;
    public boolean finished;
    public long firstScr = -9223372036854775807L;
    public long lastScr = -9223372036854775807L;
    public long offsetUs = -9223372036854775807L;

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
