/*
 * Describes a power-of-two alphabet encoding. It derives bits per character, chunk sizes and a bit
 * mask from the alphabet length, and it builds or accepts a 128-entry reverse table. Equality and
 * hashing depend only on the alphabet and the padding flag. toString returns the name.
 */
package unnamed;

import java.math.RoundingMode;
import java.util.Arrays;

public final class Base64Encoding {
    public final String name;
    public final char[] alphabet;
    public final int charsPerChunk;
    public final int bytesPerChunk;
    public final int mask;
    public final int bitsPerChar;
    public final byte[] decodeTable;
    public final boolean padding;

    public Base64Encoding(String name, char[] chars, byte[] bArr, boolean z) {
        this.name = name;
        chars.getClass();
        this.alphabet = chars;
        try {
            int length = chars.length;
            RoundingMode roundingMode = RoundingMode.UNNECESSARY;
            this.bitsPerChar = MathUtils.log2(length);
        } catch (ArithmeticException e) {
            // An ArithmeticException from log2 is rethrown as IllegalArgumentException that names
            // the alphabet length.
            throw new IllegalArgumentException("Illegal alphabet length " + chars.length, e);
        }
        // For 64 characters, bitsPerChar is 6 with one trailing zero, so a chunk is 4 characters
        // holding 3 bytes. For 32 characters it is 8 characters holding 5 bytes.
        int trailingZeros = Integer.numberOfTrailingZeros(this.bitsPerChar);
        this.charsPerChunk = 1 << (3 - trailingZeros);
        this.bytesPerChunk = this.bitsPerChar >> trailingZeros;
        // Keeps the low bitsPerChar bits, for example 63 for a 64-character alphabet.
        this.mask = chars.length - 1;
        this.decodeTable = bArr;
        boolean[] zArr = new boolean[this.charsPerChunk];
        for (int i2 = 0; i2 < this.bytesPerChunk; i2++) {
            RoundingMode roundingMode2 = RoundingMode.CEILING;
            zArr[MathUtils.divide(i2 * 8, this.bitsPerChar)] = true;
        }
        this.padding = z;
    }

    public Base64Encoding(String str, char[] chars) {
        this(str, chars, buildDecodeTable(chars), false);
    }

    private static byte[] buildDecodeTable(char[] chars) {
        // Indexed by character code. An entry stays -1 unless that character is in the alphabet,
        // where it holds the character's position.
        byte[] bArr = new byte[128];
        Arrays.fill(bArr, (byte) -1);
        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            boolean z = true;
            // Characters of code 128 or above, and characters already in the table, are reported
            // through Logger2.fail.
            if (c >= 128) {
                z = false;
            }
            if (!z) {
                Logger2.fail(ResultUtils.format("Non-ASCII character: %s", Character.valueOf(c)));
                throw null;
            } else if (bArr[c] == -1) {
                bArr[c] = (byte) i;
            } else {
                Logger2.fail(ResultUtils.format("Duplicate character: %s", Character.valueOf(c)));
                throw null;
            }
        }
        return bArr;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof Base64Encoding) {
            Base64Encoding base64Encoding = (Base64Encoding) obj;
            // name and decodeTable take no part in equality.
            if (this.padding == base64Encoding.padding && Arrays.equals(this.alphabet, base64Encoding.alphabet)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        return Arrays.hashCode(this.alphabet) + (this.padding ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return this.name;
    }
}
