/*
 * Walks two tables in step. sampleTable supplies one offset per sample, 64-bit or unsigned 32-bit,
 * and chunkTable supplies entries whose 1-based start index marks where chunkSampleCount next
 * changes. advance() must be called before the fields are read, and it returns false once
 * sampleCount entries are consumed.
 */
package unnamed;

public final class SampleTableReader {
    public final ParsableByteArray chunkTable;
    public int chunkSampleCount;
    public final ParsableByteArray sampleTable;
    public final int sampleCount;
    public int sampleIndex;
    public long sampleOffset;
    public final boolean use64Bit;
    public int remainingChunks;
    public int nextChunkStart;

    public SampleTableReader(ParsableByteArray chunkTable, ParsableByteArray sampleTable, boolean use64Bit) throws VorbisFormatException {
        this.chunkTable = chunkTable;
        this.sampleTable = sampleTable;
        this.use64Bit = use64Bit;
        sampleTable.setPosition(12);
        this.sampleCount = sampleTable.readUnsignedIntToInt();
        chunkTable.setPosition(12);
        this.remainingChunks = chunkTable.readUnsignedIntToInt();
        AppUtils.checkArgument("first_chunk must be 1", chunkTable.readInt() == 1);
        this.sampleIndex = -1;
    }

    public final boolean advance() {
        int next = this.sampleIndex + 1;
        this.sampleIndex = next;
        if (next == this.sampleCount) {
            return false;
        }
        this.sampleOffset = this.use64Bit ? this.sampleTable.readLong() : this.sampleTable.readUnsignedInt();
        // The constructor already read the first entry's start, so index 0 matches the initial
        // nextChunkStart of 0.
        if (this.sampleIndex == this.nextChunkStart) {
            this.chunkSampleCount = this.chunkTable.readUnsignedIntToInt();
            this.chunkTable.skipBytes(4);
            int remaining = this.remainingChunks - 1;
            this.remainingChunks = remaining;
            // Starts are 1-based, so 1 is subtracted to match the 0-based sampleIndex; after the
            // last entry, -1 is stored, which sampleIndex never reaches.
            this.nextChunkStart = remaining > 0 ? this.chunkTable.readUnsignedIntToInt() - 1 : -1;
        }
        return true;
    }
}
