/*
 * Accumulates bytes and decodes bit fields from them most significant bit first, including
 * unsigned and signed Exp-Golomb codes. Reads stop at limit and report failure with -1 or null
 * instead of throwing, and position is not rewound after a failed read.
 */
package unnamed;

import java.util.Arrays;

public final class BitReader {
    public byte[] buffer;
    public int limit;
    public int position;

    public BitReader(int i) {
        this.buffer = new byte[i];
    }

    public final void append(byte[] data, int offset, int count) {
        // If the write does not fit, bytes before limit are dropped by shifting the rest forward;
        // if it still does not fit the array grows to max(double, needed), e.g. 8 bytes with
        // position 6 and count 5 become 16.
        if (this.position + count > this.buffer.length) {
            int i = this.limit;
            if (i > 0) {
                System.arraycopy(this.buffer, i, this.buffer, 0, this.position - i);
                this.position -= this.limit;
                this.limit = 0;
            }
            int i2 = this.position + count;
            byte[] bArr = this.buffer;
            if (i2 > bArr.length) {
                byte[] bArrCopyOf = Arrays.copyOf(bArr, Math.max(bArr.length * 2, i2));
                this.buffer = bArrCopyOf;
            }
        }
        System.arraycopy(data, offset, this.buffer, this.position, count);
        this.position += count;
    }

    public final Integer readSignedExpGolomb() {
        int iUnsignedExpGolomb = readUnsignedExpGolomb();
        if (iUnsignedExpGolomb < 0) {
            return null;
        }
        // Odd codes map to positive values, even codes to negative ones
        boolean z = (iUnsignedExpGolomb & 1) != 0;
        int i2;
        if (z) {
            // E.g. code 3 gives 2, code 4 gives -2, and code 0 gives 0.
            i2 = (iUnsignedExpGolomb + 1) >>> 1;
        } else {
            i2 = -(iUnsignedExpGolomb >>> 1);
        }
        return Integer.valueOf(i2);
    }

    /**
     * Returns -1 for a non-positive count or when limit would be passed; e.g. a first byte 0xB0
     * read with readBits(3) gives binary 101, which is 5.
     */
    public final int readBits(int count) {
        if (count <= 0 || count + this.position > this.limit) {
            return -1;
        }
        int i = 0;
        for (int i2 = 0; i2 < count; i2++) {
            byte[] bArr = this.buffer;
            int i3 = this.position;
            i = (i << 1) | ((bArr[i3 >>> 3] >>> (7 - (i3 & 7))) & 1);
            this.position = i3 + 1;
        }
        return i;
    }

    /**
     * Counts zero bits up to the first 1, reads that many bits and adds 2^n - 1; e.g. bits 00101
     * give n = 2 and suffix 1, so 4. More than 24 zeros returns -1.
     */
    public final int readUnsignedExpGolomb() {
        int i = 0;
        while (true) {
            int i2 = this.position;
            if (i2 >= this.limit) {
                return -1;
            }
            int i3 = (this.buffer[i2 >>> 3] >>> (7 - (i2 & 7))) & 1;
            this.position = i2 + 1;
            if (i3 == 1) {
                if (i == 0) {
                    return 0;
                }
                int iReadBits = readBits(i);
                if (iReadBits < 0) {
                    return -1;
                }
                return iReadBits + ((1 << i) - 1);
            }
            i++;
            if (i > 24) {
                return -1;
            }
        }
    }

    public BitReader() {
    }
}
