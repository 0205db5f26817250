/*
 * Sits before another PayloadReader and repairs PES headers that lack a PTS. Unit-start headers
 * (bit 1 of flags) carrying a PTS update lastPts, and their DTS refines frameDuration. Headers
 * without a PTS are dropped until one is seen, then rebuilt in buffer with an estimated PTS.
 * Everything else passes to next unchanged.
 */
package unnamed;

public final class TimestampFilter implements PayloadReader {
    public final ParsableByteArray buffer;
    public boolean hasPrev;
    public long frameDuration;
    public long lastPts;
    public long lastTimestamp;
    public final PayloadReader next;

    public TimestampFilter(PayloadReader next) {
        this.next = next;
        this.lastTimestamp = -1L;
        this.frameDuration = 1501L;
        this.buffer = new ParsableByteArray(193);
    }

    // Reads a 33-bit PES timestamp stored in five bytes
    public static long readTimestamp(byte[] data, int offset) {
        // Skips the marker bits between fields: 3 bits from the first byte, then 8, 7, 8 and 7
        // bits, for 33 in total.
        return ((((long)data[offset] >> 1) & 7) << 30)
                | (((long)data[offset + 1] & 255) << 22)
                | (((long)data[offset + 2] & 254) << 14)
                | (((long)data[offset + 3] & 255) << 7)
                | (((long)data[offset + 4] & 255) >> 1);
    }

    @Override // unnamed.PayloadReader
    public final void reset() {
        this.hasPrev = false;
        this.lastTimestamp = -1L;
        this.next.reset();
    }

    @Override // unnamed.PayloadReader
    public final void consume(int flags, ParsableByteArray packet) throws VorbisFormatException {
        packet.getClass();
        byte[] data = packet.data;
        data.getClass();
        int offset = packet.position;
        int bytesLeft = packet.bytesLeft();
        PayloadReader reader = this.next;
        if ((flags & 1) == 0 || bytesLeft < 9 || data[offset] != 0 || data[offset + 1] != 0 || data[offset + 2] != 1 || (data[offset + 7] & 128) == 0) {
            if ((flags & 1) == 0 || bytesLeft < 9 || data[offset] != 0 || data[offset + 1] != 0 || data[offset + 2] != 1) {
                reader.consume(flags, packet);
                return;
            }
            // A header without PTS is dropped until a PTS has been seen
            if (!this.hasPrev) {
                packet.skipBytes(bytesLeft);
                return;
            }
            // Byte 8 is the header data length and bytes 4 and 5 the big-endian packet length.
            // Both must still fit after adding five bytes, and the whole existing header must be
            // in this packet.
            int headerLength = data[offset + 8] & 255;
            int packetLength = (data[offset + 5] & 255) | ((data[offset + 4] & 255) << 8);
            int newPacketLength = packetLength + 5;
            if (bytesLeft < headerLength + 9 || headerLength + 5 > 255 || newPacketLength > 65535) {
                reader.consume(flags, packet);
                return;
            }
            // Rewrites the header with a PTS estimated from the last PTS plus the frame duration
            ParsableByteArray out = this.buffer;
            out.reset(bytesLeft + 5);
            byte[] outData = out.data;
            outData.getClass();
            System.arraycopy(data, offset, outData, 0, 9);
            if (packetLength != 0) {
                outData[4] = (byte)(newPacketLength >> 8);
                outData[5] = (byte)newPacketLength;
            }
            // Clears both timestamp flags and sets the PTS flag alone, matching the single
            // five-byte field inserted after byte 8.
            outData[7] = (byte)(outData[7] & 63 | 128);
            outData[8] = (byte)(headerLength + 5);
            // The mask wraps the sum within 33 bits, e.g. lastPts 2^33-500 plus 1501 gives 1001. A
            // zero packet length stays zero.
            long pts = (this.lastPts + this.frameDuration) & 8589934591L;
            this.lastPts = pts;
            outData[9] = (byte)(33 | (((pts >> 30) & 7) << 1));
            outData[10] = (byte)(pts >> 22);
            outData[11] = (byte)((((pts >> 15) & 127) << 1) | 1);
            outData[12] = (byte)(pts >> 7);
            outData[13] = (byte)(((pts & 127) << 1) | 1);
            // The old header extension and payload follow the new field, so the output is exactly
            // five bytes longer.
            System.arraycopy(data, offset + 9, outData, 14, bytesLeft - 9);
            reader.consume(flags, out);
            packet.skipBytes(bytesLeft);
            return;
        }
        if (bytesLeft >= 14) {
            long pts = readTimestamp(data, offset + 9);
            this.lastPts = pts;
            this.hasPrev = true;
            if ((data[offset + 7] & 64) != 0 && bytesLeft >= 19) {
                long dts = readTimestamp(data, offset + 14);
                long previous = this.lastTimestamp;
                if (previous >= 0) {
                    // The modulo keeps a wrapped DTS gap positive. DTS 10000 then 13000 gives 3000
                    // and a frameDuration of 1500, while gaps outside 900 to 7500 leave the
                    // estimate unchanged.
                    long delta = (dts - previous) & 8589934591L;
                    if (900 <= delta && delta < 7501) {
                        this.frameDuration = delta / 2;
                    }
                }
                // Stored even when the gap was rejected, so the next gap is measured from the
                // newest DTS.
                this.lastTimestamp = dts;
            }
        }
        reader.consume(flags, packet);
    }

    @Override // unnamed.PayloadReader
    public final void init(Exchange timestampSource, Renderer output, TrackIdGenerator idProvider) {
        timestampSource.getClass();
        output.getClass();
        this.next.init(timestampSource, output, idProvider);
    }
}
