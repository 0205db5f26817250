/*
 * Writes per-sample auxiliary data to a TrackOutput while stepping through a fragment's samples.
 * The constructor sends the parent Format and resets the counters. advanceBlock moves runCount
 * and, when active, the position within the current run; findCurrentBlock, getFlags and writeBlock
 * all read that position. writeBlock emits a header byte, the vector bytes and an optional table
 * through output.sampleData and returns the byte count, so advanceBlock must run between samples.
 */
package unnamed;

public final class BlockWriter {
    public SampleTable config;
    public SampleDefaults dictionary;
    public final TrackOutput output;
    public final Format parentFrame;
    public final ParsableByteArray tempBuffer;
    public final FragmentData buffer;
    public final ParsableByteArray headerBuffer;
    public final ParsableByteArray payloadBuffer;
    public int runIndex;
    public int runCount;
    public int phase;
    public int outputStartIndex;
    public boolean active;

    public BlockWriter(TrackOutput output, SampleTable config, SampleDefaults dictionary, Format parentFrame) {
        this.output = output;
        this.config = config;
        this.dictionary = dictionary;
        this.parentFrame = parentFrame;
        this.buffer = new FragmentData();
        this.tempBuffer = new ParsableByteArray();
        this.headerBuffer = new ParsableByteArray(1);
        this.payloadBuffer = new ParsableByteArray();
        this.config = config;
        this.dictionary = dictionary;
        output.format(parentFrame);
        reset();
    }

    /**
     * When inactive, the flags come from config.sampleFlags at runCount; when active, only the
     * sync bit, value 1, is taken from buffer.syncFlags.
     */
    public final int getFlags() {
        int flags = 0;
        if (!this.active) {
            flags = this.config.sampleFlags[this.runCount];
        } else if (this.buffer.syncFlags[this.runCount]) {
            flags = 1;
        }
        // Bit 30 marks that a block applies to the current entry
        boolean hasBlock = findCurrentBlock() != null;
        return hasBlock ? flags | 0x40000000 : flags;
    }

    public final EncryptionBox findCurrentBlock() {
        if (this.active) {
            FragmentData bufferToUse = this.buffer;
            SampleDefaults dictionary = bufferToUse.defaults;
            String appConstant = AppConstants.NAME;
            int dictionaryIndex = dictionary.descriptionIndex;
            EncryptionBox curBlock = bufferToUse.encryptionBox;
            // The fragment's own box takes precedence; otherwise the track's box at the defaults'
            // descriptionIndex is used. Only an encrypted box is returned.
            if (curBlock == null) {
                curBlock = this.config.track.encryptionBoxes[dictionaryIndex];
            }
            if (curBlock != null && curBlock.encrypted) {
                return curBlock;
            }
        }
        return null;
    }

    /**
     * Returns true while the next sample stays in the same run. With runSampleCounts {2, 3}, the
     * first call sets phase to 1 and returns true. The second reaches 2, moves runIndex to 1,
     * resets phase and returns false.
     */
    public final boolean advanceBlock() {
        this.runCount++;
        if (!this.active) {
            return false;
        }
        this.phase++;
        if (this.phase == this.buffer.runSampleCounts[this.runIndex]) {
            this.runIndex++;
            this.phase = 0;
            return false;
        }
        return true;
    }

    public final int writeBlock(int blockSize, int runLength) {
        EncryptionBox block = findCurrentBlock();
        if (block == null) {
            return 0;
        }
        int blockSizeFinal = block.ivSize;
        ParsableByteArray blockDataSource;
        // A nonzero ivSize means the bytes are read from the fragment's encryptionData. Zero means
        // the box's fixed initVector is replayed through payloadBuffer, and its length becomes the
        // size.
        if (blockSizeFinal != 0) {
            blockDataSource = this.buffer.encryptionData;
        } else {
            byte[] data = block.initVector;
            String appConstant = AppConstants.NAME;
            int dataSize = data.length;
            this.payloadBuffer.reset(data, dataSize);
            blockSizeFinal = data.length;
            blockDataSource = this.payloadBuffer;
        }
        boolean isReferenceBlock = this.buffer.subsampleEncrypted && this.buffer.subsampleFlags[this.runCount];
        boolean needsHeader = isReferenceBlock || runLength != 0;
        int headerByte = blockSizeFinal;
        // Bit 7 of the header byte flags that a table follows the vector bytes; an 8-byte vector
        // with runLength 5 gives header 136.
        if (needsHeader) {
            headerByte |= 128;
        }
        this.headerBuffer.data[0] = (byte) headerByte;
        this.headerBuffer.setPosition(0);
        this.output.sampleData(this.headerBuffer, 1, 1);
        this.output.sampleData(blockDataSource, blockSizeFinal, 1);
        int totalSize = blockSizeFinal + 1;
        if (!needsHeader) {
            return totalSize;
        }
        ParsableByteArray outputBuffer = this.tempBuffer;
        if (!isReferenceBlock) {
            // Builds a one-entry table: two bytes holding the count 1, two bytes holding
            // runLength big-endian, then blockSize as four big-endian bytes. This adds 8 to
            // the total, for example 9 + 8 = 17.
            outputBuffer.reset(8);
            byte[] outputByteArray = outputBuffer.data;
            outputByteArray[0] = 0;
            outputByteArray[1] = 1;
            outputByteArray[2] = (byte) ((runLength >> 8) & 255);
            outputByteArray[3] = (byte) (runLength & 255);
            outputByteArray[4] = (byte) ((blockSize >> 24) & 255);
            outputByteArray[5] = (byte) ((blockSize >> 16) & 255);
            outputByteArray[6] = (byte) ((blockSize >> 8) & 255);
            outputByteArray[7] = (byte) (blockSize & 255);
            this.output.sampleData(outputBuffer, 8, 1);
            return totalSize + 8;
        }
        ParsableByteArray dataSource = this.buffer.encryptionData;
        int refCount = dataSource.readUnsignedShort();
        // The entry count is read and the position moved back two bytes, so the count is copied
        // along with the entries; 2 entries give 2 + 12 = 14 bytes.
        dataSource.skipBytes(-2);
        int tableByteCount = (refCount * 6) + 2;
        if (runLength != 0) {
            outputBuffer.reset(tableByteCount);
            byte[] tableBytes = outputBuffer.data;
            dataSource.readBytes(tableBytes, 0, tableByteCount);
            // Shift the first entry's count by runLength
            int offset = ((tableBytes[2] & 255) << 8) | (tableBytes[3] & 255);
            // A stored value of 10 with runLength 5 is written back as 15; the sum is truncated to
            // 16 bits.
            int adjusted = offset + runLength;
            tableBytes[2] = (byte) ((adjusted >> 8) & 255);
            tableBytes[3] = (byte) (adjusted & 255);
        } else {
            // With runLength zero, the table is copied straight from encryptionData without a
            // temporary buffer.
            outputBuffer = dataSource;
        }
        this.output.sampleData(outputBuffer, tableByteCount, 1);
        return totalSize + tableByteCount;
    }

    /**
     * Clears the fragment's run, decode-time and encryption state and rewinds all counters. active
     * goes false, so getFlags uses config flags until active is set again.
     */
    public final void reset() {
        FragmentData fragment = this.buffer;
        fragment.trackRunCount = 0;
        fragment.decodeTime = 0L;
        fragment.decodeTimeSet = false;
        fragment.subsampleEncrypted = false;
        fragment.encryptionDataPending = false;
        fragment.encryptionBox = null;
        this.runCount = 0;
        this.runIndex = 0;
        this.phase = 0;
        this.outputStartIndex = 0;
        this.active = false;
    }
}
