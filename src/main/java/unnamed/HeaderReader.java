/*
 * Decodes HPACK header data from a byte source: prefix-coded integers, plain or Huffman-coded
 * strings, and name lookups in the static table or the dynamic table. The dynamic table fills from
 * the end of its array toward index 0. nextFreeIndex is the slot for the next entry, the newest
 * entry sits just above it, and the oldest sits at the array end. insertEntry, evictEntries and
 * getHeader all rely on this layout, and headerCount and dynamicTableSize must stay in step with
 * the array.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;

public final class HeaderReader {
    /**
     * Byte budget for the dynamic table; insertEntry evicts entries or clears the table to stay
     * within it.
     */
    public int maxDynamicTableSize;
    /**
     * Every inserted entry is appended here, including ones too big to be stored in the table.
     */
    public final ArrayList headerList;
    public final SourceWrapper source;
    public HeaderEntry[] dynamicTable;
    public int nextFreeIndex;
    public int headerCount;
    /**
     * Sum of the size values of the entries currently in the table.
     */
    public int dynamicTableSize;

    // Drops the oldest dynamic table entries until the given number of bytes is freed
    public final int evictEntries(int currentByteCount) {
        int evictedEntryCount = 0;

        // Nothing is evicted when no bytes need freeing, so zero or negative input returns 0.
        if (currentByteCount > 0) {
            int index = this.dynamicTable.length - 1;
            int endIndex = this.nextFreeIndex;

            // Walks from the array end, where the oldest entry lives, toward newer entries,
            // subtracting each size until enough bytes are freed.
            while (index >= endIndex && currentByteCount > 0) {
                HeaderEntry entry = this.dynamicTable[index];
                entry.getClass();
                int entryByteSize = entry.size;
                currentByteCount -= entryByteSize;
                this.dynamicTableSize -= entryByteSize;
                this.headerCount--;
                evictedEntryCount++;
                --index;
            }

            HeaderEntry[] table = this.dynamicTable;
            int freeIndex = this.nextFreeIndex;
            int nextFreeIndex = freeIndex + 1;
            // Shifts the surviving entries up by the number evicted so they end at the array end
            // again. With 8 slots, entries in 5–7 and nextFreeIndex 4, evicting one copies slots 5
            // and 6 to 6 and 7, and nextFreeIndex becomes 5.
            System.arraycopy(table, nextFreeIndex, table, freeIndex + evictedEntryCount + 1, this.headerCount);
            this.nextFreeIndex += evictedEntryCount;
        }

        return evictedEntryCount;
    }

    /**
     * Indexes below the static table length name a static entry. Larger ones count from the newest
     * dynamic entry, so an index equal to the static length maps to slot nextFreeIndex + 1.
     * Out-of-range indexes raise an IOException that reports the index plus one.
     */
    public final ByteString getHeader(int index) throws IOException {
        ByteString byteString;
        if (index >= 0 && index <= StaticTable.ENTRIES.length - 1) {
            byteString = StaticTable.ENTRIES[index].name;
            return byteString;
        }
        else {
            int index2 = this.nextFreeIndex;
            int i = index - StaticTable.ENTRIES.length;
            int index3 = index2 + 1 + i;
            if (index3 >= 0) {
                HeaderEntry[] array = this.dynamicTable;
                if (index3 < array.length) {
                    HeaderEntry entry = array[index2 + 1 + (index - StaticTable.ENTRIES.length)];
                    entry.getClass();
                    byteString = entry.name;
                    return byteString;
                }
            }

            throw new IOException("Header index too large " + (index + 1));
        }
    }

    public final void insertEntry(HeaderEntry headerEntry) {
        this.headerList.add(headerEntry);
        int entrySize = headerEntry.size;
        int maximumDynamicTableSize = this.maxDynamicTableSize;
        // An entry larger than the whole budget empties the table instead of being stored, though
        // it was already added to headerList.
        if (entrySize > maximumDynamicTableSize) {
            HeaderEntry[] dynamicTable = this.dynamicTable;
            ArrayUtils2.fill(dynamicTable, null, 0, dynamicTable.length);
            this.nextFreeIndex = this.dynamicTable.length - 1;
            this.headerCount = 0;
            this.dynamicTableSize = 0;
        }
        else {
            // Frees just enough bytes for the new entry; a zero or negative amount evicts nothing.
            this.evictEntries(this.dynamicTableSize + entrySize - maximumDynamicTableSize);
            int headerCount = this.headerCount + 1;
            HeaderEntry[] array = this.dynamicTable;
            int length = array.length;
            // When the array is full it doubles, and the old entries go into the upper half so the
            // oldest stays at the end. nextFreeIndex becomes the old length minus one, the top
            // free slot of the lower half.
            if (headerCount > length) {
                HeaderEntry[] newDynamicTable = new HeaderEntry[length * 2];
                System.arraycopy(array, 0, newDynamicTable, array.length, array.length);
                this.nextFreeIndex = this.dynamicTable.length - 1;
                this.dynamicTable = newDynamicTable;
            }
            HeaderEntry[] array2 = this.dynamicTable;
            int nextFreeIndex = this.nextFreeIndex;
            // Stores the entry at the free slot and moves the free slot down by one.
            this.nextFreeIndex = nextFreeIndex - 1;
            array2[nextFreeIndex] = headerEntry;
            this.headerCount++;
            this.dynamicTableSize += entrySize;
        }
    }

    // Reads a length-prefixed string, Huffman-decoding it when the high bit is set
    public final ByteString readString() {
        SourceWrapper byteSource = this.source;
        byte byteOne = byteSource.readByte();
        byte[] emptyBytes = ByteArrays.EMPTY;

        int firstByte = byteOne & 0xFF;
        // The high bit of the first byte is the Huffman flag, so the length is read with a 7-bit
        // prefix mask.
        boolean isHuffmanEncoded = (firstByte & 0x80) == 128;

        long lengthOfBytes = readInteger(firstByte, 127);
        if (isHuffmanEncoded) {
            Buffer2 buffer = new Buffer2();
            HuffmanNode huffmanDecoderRoot = HuffmanCodes.ROOT;
            HuffmanNode inputBits = huffmanDecoderRoot;
            int b = 0;
            int c = 0;

            // b collects input bits and c counts those not yet used; each lookup takes the top 8
            // pending bits to pick a child in the decoding tree.
            for(long j = 0L; j < lengthOfBytes; ++j) {
                byte nextHuffmanByte = byteSource.readByte();
                byte[] unusedBytes = ByteArrays.EMPTY;
                int unsignedByte = nextHuffmanByte & 0xFF;
                b = b << 8 | unsignedByte;
                c += 8;

                while(c >= 8) {
                    HuffmanNode[] children = inputBits.children;
                    children.getClass();
                    int childIndex = b >>> (c - 8) & 0xFF;
                    inputBits = children[childIndex];
                    inputBits.getClass();
                    children = inputBits.children;
                    // A leaf emits its symbol and uses only its own bit length, leaving the other
                    // bits for the next code; an inner node uses all 8 bits.
                    if (children == null) {
                        buffer.writeByte(inputBits.symbol);
                        c -= inputBits.bits;
                        inputBits = huffmanDecoderRoot;
                    }
                    else {
                        c -= 8;
                    }
                }
            }

            // Remaining bits are shifted left to fill the top of the 8-bit lookup. Decoding stops
            // at an inner node or at a code longer than the bits left, so that tail is dropped as
            // padding.
            while(c > 0) {
                HuffmanNode[] children = inputBits.children;
                children.getClass();
                int childIndex = b << (8 - c) & 0xFF;
                inputBits = children[childIndex];
                inputBits.getClass();
                children = inputBits.children;
                if (children != null) {
                    break;
                }

                int bits = inputBits.bits;
                if (bits > c) {
                    break;
                }

                buffer.writeByte(inputBits.symbol);
                c -= bits;
                inputBits = huffmanDecoderRoot;
            }

            return buffer.readByteString(buffer.size);
        }

        // Plain strings are read as raw bytes of the decoded length.
        return byteSource.readByteString(lengthOfBytes);
    }

    // Decodes a prefix-coded integer: value bits in the first byte, then 7-bit continuation bytes
    public final int readInteger(int firstByte, int prefixMask) {
        // A prefix below the mask is the whole value. Otherwise each following byte adds its low 7
        // bits at a shift that grows by 7, until a byte without the high bit ends the value. Mask
        // 31 with bytes 31, 154, 10 gives 31 + 26 + 10 × 128 = 1337.
        int prefix = firstByte & prefixMask;
        if (prefix < prefixMask) {
            return prefix;
        }

        int shift = 0;
        while (true) {
            SourceWrapper byteSource = this.source;
            byte nextByte = byteSource.readByte();
            byte[] emptyBytes = ByteArrays.EMPTY;
            int unsignedByte = nextByte & 0xFF;
            if ((nextByte & 0x80) == 0) {
                return prefixMask + (unsignedByte << shift);
            }

            // prefixMask is reused as the running total from here on.
            prefixMask += (nextByte & 0x7F) << shift;
            shift += 7;
        }
    }

    /**
     * Starts with a 4096-byte budget and 8 free slots, so nextFreeIndex is the last slot.
     */
    public HeaderReader(ContinuationSource source) {
        this.maxDynamicTableSize = 4096;
        this.headerList = new ArrayList();
        this.source = new SourceWrapper(source);
        this.dynamicTable = new HeaderEntry[8];
        this.nextFreeIndex = this.dynamicTable.length - 1;
    }
}
