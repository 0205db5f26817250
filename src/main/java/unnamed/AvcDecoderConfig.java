/*
 * Parses an AVC decoder configuration record (ISO/IEC 14496-15) from a parsable byte array into an
 * immutable summary. It collects every SPS and PPS unit, each prefixed with a 4-byte start code,
 * into initData. It reads the NAL length size, and it decodes only the first SPS for dimensions,
 * bit depths, aspect ratio and an avc1 codec string.
 */
package unnamed;

import java.util.ArrayList;

public final class AvcDecoderConfig {
    public final ArrayList initData;
    public final int nalLengthSize;
    public final int width;
    public final int height;
    public final int pixelWidth;
    public final int pixelHeight;
    public final int chromaFormat;
    public final int bitDepthLuma;
    public final int bitDepthChroma;
    public final int numTemporalLayers;
    public final float pixelAspectRatio;
    public final String codecs;

    public AvcDecoderConfig(ArrayList arrayList, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8, int i9, float f, String str) {
        this.initData = arrayList;
        this.nalLengthSize = i;
        this.width = i2;
        this.height = i3;
        this.pixelWidth = i4;
        this.pixelHeight = i5;
        this.chromaFormat = i6;
        this.bitDepthLuma = i7;
        this.bitDepthChroma = i8;
        this.numTemporalLayers = i9;
        this.pixelAspectRatio = f;
        this.codecs = str;
    }

    public static AvcDecoderConfig parse(ParsableByteArray parsableByteArray) throws VorbisFormatException {
        float f;
        String str;
        int width;
        int height;
        int pixelWidth;
        int pixelHeight;
        int chromaFormat;
        int bitDepthLuma;
        int bitDepthChroma;
        int numTemporalLayers;
        try {
            // Skips the four leading bytes of the record. The low two bits of the next byte hold
            // the length size minus one, so 0xFF gives 3 + 1 = 4.
            parsableByteArray.skipBytes(4);
            int unsignedByte = (parsableByteArray.readUnsignedByte() & 3) + 1;
            // A length size of 3 throws IllegalStateException, which the catch below leaves
            // unchanged. Only sizes 1, 2 and 4 go on.
            if (unsignedByte != 3) {
                ArrayList arrayList = new ArrayList();
                // The low five bits give the SPS count, so 0xE1 yields 1.
                int unsignedByte2 = parsableByteArray.readUnsignedByte() & 31;
                for (int i6 = 0; i6 < unsignedByte2; i6++) {
                    int unsignedShort = parsableByteArray.readUnsignedShort();
                    // b is taken before the skip, so it marks where this unit's bytes begin in a.
                    int i7 = parsableByteArray.position;
                    parsableByteArray.skipBytes(unsignedShort);
                    byte[] bArr = NalConstants.START_CODE;
                    // A 10-byte unit becomes a 14-byte array: the start code, then the payload.
                    byte[] bArr2 = new byte[unsignedShort + 4];
                    System.arraycopy(bArr, 0, bArr2, 0, 4);
                    System.arraycopy(parsableByteArray.data, i7, bArr2, 4, unsignedShort);
                    arrayList.add(bArr2);
                }
                // The PPS count uses the whole byte, and PPS units are appended after all SPS
                // units in the same list.
                int unsignedByte3 = parsableByteArray.readUnsignedByte();
                for (int i8 = 0; i8 < unsignedByte3; i8++) {
                    int unsignedShort2 = parsableByteArray.readUnsignedShort();
                    int i9 = parsableByteArray.position;
                    parsableByteArray.skipBytes(unsignedShort2);
                    byte[] bArr3 = NalConstants.START_CODE;
                    byte[] bArr4 = new byte[unsignedShort2 + 4];
                    System.arraycopy(bArr3, 0, bArr4, 0, 4);
                    System.arraycopy(parsableByteArray.data, i9, bArr4, 4, unsignedShort2);
                    arrayList.add(bArr4);
                }
                if (unsignedByte2 > 0) {
                    byte[] bArr5 = (byte[]) arrayList.get(0);
                    // Offset 4 skips the start code that was just prepended.
                    SpsInfo parseSps = SpsInfo.parse((byte[]) arrayList.get(0), 4, bArr5.length);
                    width = parseSps.width;
                    height = parseSps.height;
                    pixelWidth = parseSps.frameWidth + 8;
                    pixelHeight = parseSps.frameHeight + 8;
                    chromaFormat = parseSps.chromaFormat;
                    bitDepthLuma = parseSps.bitDepthLuma;
                    bitDepthChroma = parseSps.bitDepthChroma;
                    numTemporalLayers = parseSps.numTemporalLayers;
                    f = parseSps.pixelAspectRatio;
                    int i15 = parseSps.profile;
                    int i16 = parseSps.compatibility;
                    int i17 = parseSps.level;
                    byte[] bArr6 = NalConstants.START_CODE;
                    // Each value becomes two hex digits. For example, profile 100, compatibility 0
                    // and level 31 give avc1.64001F.
                    str = String.format("avc1.%02X%02X%02X", new Object[]{Integer.valueOf(i15), Integer.valueOf(i16), Integer.valueOf(i17)});
                } else {
                    // With no SPS, codecs is null, sizes and depths are -1, the ratio is 1.0 and
                    // the layer count is 16. initData may still hold PPS units.
                    str = null;
                    width = -1;
                    height = -1;
                    pixelWidth = -1;
                    bitDepthLuma = -1;
                    bitDepthChroma = -1;
                    numTemporalLayers = 16;
                    f = 1.0f;
                    pixelHeight = -1;
                    chromaFormat = -1;
                }
                return new AvcDecoderConfig(arrayList, unsignedByte, width, height, pixelWidth, pixelHeight, chromaFormat, bitDepthLuma, bitDepthChroma, numTemporalLayers, f, str);
            }
            throw new IllegalStateException();
        } catch (ArrayIndexOutOfBoundsException e) {
            // Truncated input makes a read or copy run past the array. That case is reported as a
            // format error naming AVC.
            throw VorbisFormatException.create(e, "Error parsing AVC config");
        }
    }
}
