/*
 * A byte array read bit by bit, most significant bit first: single bits, fields of up to 32
 * bits, and the unsigned and signed Exp-Golomb codes of H.264 headers.
 */
package unnamed;

public final class ParsableBitArray {
    public byte[] data;
    private int byteOffset;
    private int bitOffset;
    private int byteLimit;

    public ParsableBitArray() {
        this.data = AppConstants.EMPTY_BYTES;
    }

    public ParsableBitArray(byte[] data) {
        this(data, data.length);
    }

    public ParsableBitArray(byte[] data, int limit) {
        this.data = data;
        this.byteLimit = limit;
    }

    public void reset(byte[] data, int limit) {
        this.data = data;
        this.byteOffset = 0;
        this.bitOffset = 0;
        this.byteLimit = limit;
    }

    public int bitsLeft() {
        return (this.byteLimit - this.byteOffset) * 8 - this.bitOffset;
    }

    public void setPosition(int position) {
        this.byteOffset = position / 8;
        this.bitOffset = position - (this.byteOffset * 8);
    }

    public void skipBits(int numBits) {
        int numBytes = numBits / 8;
        this.byteOffset += numBytes;
        this.bitOffset += numBits - (numBytes * 8);
        if (this.bitOffset > 7) {
            this.byteOffset++;
            this.bitOffset -= 8;
        }
    }

    public void skipBit() {
        skipBits(1);
    }

    public boolean readBit() {
        boolean value = (this.data[this.byteOffset] & (0x80 >> this.bitOffset)) != 0;
        skipBit();
        return value;
    }

    public int readBits(int numBits) {
        int value = 0;
        for (int i = 0; i < numBits; i++) {
            value = (value << 1) | (readBit() ? 1 : 0);
        }
        return value;
    }

    public int readUnsignedExpGolombCodedInt() {
        int leadingZeros = 0;
        while (!readBit()) {
            leadingZeros++;
        }
        return (1 << leadingZeros) - 1 + (leadingZeros > 0 ? readBits(leadingZeros) : 0);
    }

    public int readSignedExpGolombCodedInt() {
        int codeNum = readUnsignedExpGolombCodedInt();
        return ((codeNum % 2) == 0 ? -1 : 1) * ((codeNum + 1) / 2);
    }
}
