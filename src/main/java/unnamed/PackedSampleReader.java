/*
 * Reads per-sample sizes from a packed table of 4-, 8- or 16-bit entries, after a header giving
 * the entry width and the sample count.
 */
package unnamed;

public final class PackedSampleReader implements SampleReader {
    public int sampleIndex;
    public short pendingNibble;
    public final ParsableByteArray bits;
    public final int sampleSize;
    public final int sampleCount;

    public PackedSampleReader(LeafAtom atom) {
    	this.bits = atom.data;
    	// After skipping 12 bytes, the entry width is the low byte of the next 32-bit field and
    	// the count is the field after it.
    	this.bits.setPosition(12);
    	this.sampleSize = this.bits.readUnsignedIntToInt() & 255;
    	this.sampleCount = this.bits.readUnsignedIntToInt();
    }

    @Override
    public final int getFixedSampleSize() {
        // Returns -1, so every size is read through readSampleSize.
        return -1;
    }

    @Override
    public final int readSampleSize() {
        ParsableByteArray bits = this.bits;
        int size = this.sampleSize;
        if (size == 8) {
            return bits.readUnsignedByte();
        }
        if (size == 16) {
            return bits.readUnsignedShort();
        }
        // 4-bit sizes: two samples per byte, high nibble first
        int i = this.sampleIndex;
        this.sampleIndex = i + 1;
        int value;
        // Even calls read a new byte and return its high nibble; odd calls return the saved low
        // nibble. A byte of 0xA3 yields 10, then 3.
        if (i % 2 == 0) {
            value = bits.readUnsignedByte();
            this.pendingNibble = (short) value;
            return (value & 240) >> 4;
        }
        value = this.pendingNibble & 15;
        return value;
    }

    @Override
    public final int getSampleCount() {
        return this.sampleCount;
    }

}
