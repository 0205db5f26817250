/*
 * Encodes bytes as text over an alphabet of 2^n characters, padding a short last chunk with
 * paddingChar (Guava's StandardBaseEncoding). Subclasses encode whole blocks in encodeBlock and
 * hand the remaining bytes to encodeChunk.
 */
package unnamed;

import java.io.IOException;

public abstract class StandardEncoding {
    public final Base64Encoding alphabet;
    public final Character paddingChar;

    protected StandardEncoding(Base64Encoding alphabet, Character paddingChar) {
        this.alphabet = alphabet;
        this.paddingChar = paddingChar;
    }

    public abstract void encodeBlock(StringBuilder target, byte[] bytes, int length) throws IOException;

    /** Writes the characters for length bytes from offset on, padded to a whole chunk. */
    public void encodeChunk(StringBuilder target, byte[] bytes, int offset, int length) {
        long bitBuffer = 0;
        for (int i = 0; i < length; i++) {
            bitBuffer |= bytes[offset + i] & 0xFF;
            bitBuffer <<= 8;
        }
        int bitOffset = (length + 1) * 8 - alphabet.bitsPerChar;
        int bitsProcessed = 0;
        while (bitsProcessed < length * 8) {
            int charIndex = (int) (bitBuffer >>> (bitOffset - bitsProcessed)) & alphabet.mask;
            target.append(alphabet.alphabet[charIndex]);
            bitsProcessed += alphabet.bitsPerChar;
        }
        if (paddingChar != null) {
            while (bitsProcessed < alphabet.bytesPerChunk * 8) {
                target.append(paddingChar.charValue());
                bitsProcessed += alphabet.bitsPerChar;
            }
        }
    }
}
