/*
 * Base64-style encoder over an alphabet given by the caller, padded with '='. encodeBlock packs
 * each three bytes into a 24-bit value and writes four 6-bit alphabet lookups, then passes the one
 * or two bytes left over to encodeChunk.
 */
package unnamed;

import java.io.IOException;

public final class Base64Encoder extends StandardEncoding {
    public Base64Encoder(String str, String str2) {
        super(new Base64Encoding(str, str2.toCharArray()), Character.valueOf('='));
        // The alphabet must be exactly 64 characters long, one for each 6-bit value.
        ArgumentChecks.l(str2.length() == 64);
    }

    @Override 
    public final void encodeBlock(StringBuilder sb, byte[] bArr, int i) throws IOException {
        ArgumentChecks.t(0, i, bArr.length);
        int i2 = i;
        int i3 = 0;
        // Each group of three bytes becomes four characters
        while (i2 >= 3) {
            int i4 = i3 + 2;
            int i5 = bArr[i3 + 1] & 255;
            int i6 = i3 + 3;
            // Example: bytes 0x4D 0x61 0x6E pack into 0x4D616E, which gives alphabet indexes 19,
            // 22, 5 and 46.
            int i7 = (((bArr[i3] & 255) << 16) | (i5 << 8)) | (bArr[i4] & 255);
            char[] cArr = this.alphabet.alphabet;
            char[] cArr2 = this.alphabet.alphabet;
            sb.append(cArr[i7 >>> 18]);
            sb.append(cArr2[(i7 >>> 12) & 63]);
            sb.append(cArr2[(i7 >>> 6) & 63]);
            sb.append(cArr2[i7 & 63]);
            i2 -= 3;
            i3 = i6;
        }
        // Only the first i bytes are encoded. A remainder of 1 or 2 bytes goes to encodeChunk.
        if (i3 < i) {
            encodeChunk(sb, bArr, i3, i - i3);
        }
    }
}
