/*
 * What an H.264 sequence parameter set says about the video: profile, constraint flags and
 * level (for the codec string), chroma format and bit depths, the picture's width and height after
 * cropping, the pixel aspect ratio and the number of reordered frames. parse reads it from a NAL
 * unit (start code excluded).
 */
package unnamed;

public final class SpsInfo {
    private static final float[] ASPECT_RATIO_IDC_VALUES = {1f, 1f, 1.0909091f, 0.90909094f, 1.4545455f, 1.2121212f,
            2.1818182f, 1.8181819f, 2.909091f, 2.4242425f, 1.6363636f, 1.3636364f, 1.939394f, 1.6161616f,
            1.3333334f, 1.5f, 2f};

    public int profile;
    public int compatibility;
    public int level;
    public int chromaFormat;
    /** Bit depth of luma and chroma samples minus 8. */
    public int frameWidth;
    public int frameHeight;
    public int bitDepthLuma;
    public int bitDepthChroma;
    public int width;
    public int height;
    public float pixelAspectRatio;
    public int numTemporalLayers;

    /** Parses the SPS in nalData[start..end), where start is the NAL header byte. */
    public static SpsInfo parse(byte[] nalData, int start, int end) {
        byte[] rbsp = java.util.Arrays.copyOfRange(nalData, start + 1, end);
        int length = NalConstants.unescapeStream(rbsp, rbsp.length);
        ParsableBitArray bits = new ParsableBitArray(rbsp, length);
        SpsInfo sps = new SpsInfo();
        sps.profile = bits.readBits(8);
        sps.compatibility = bits.readBits(8);
        sps.level = bits.readBits(8);
        bits.readUnsignedExpGolombCodedInt();
        sps.chromaFormat = 1;
        if (TsSectionParser.STREAM_TYPES.contains(sps.profile)) {
            sps.chromaFormat = bits.readUnsignedExpGolombCodedInt();
            if (sps.chromaFormat == 3) {
                bits.skipBit();
            }
            sps.frameWidth = bits.readUnsignedExpGolombCodedInt();
            sps.frameHeight = bits.readUnsignedExpGolombCodedInt();
            bits.skipBit();
            if (bits.readBit()) {
                int limit = sps.chromaFormat != 3 ? 8 : 12;
                for (int i = 0; i < limit; i++) {
                    if (bits.readBit()) {
                        skipScalingList(bits, i < 6 ? 16 : 64);
                    }
                }
            }
        }
        sps.bitDepthLuma = sps.frameWidth + 8;
        sps.bitDepthChroma = sps.frameHeight + 8;
        bits.readUnsignedExpGolombCodedInt();
        int picOrderCountType = bits.readUnsignedExpGolombCodedInt();
        if (picOrderCountType == 0) {
            bits.readUnsignedExpGolombCodedInt();
        } else if (picOrderCountType == 1) {
            bits.skipBit();
            bits.readSignedExpGolombCodedInt();
            bits.readSignedExpGolombCodedInt();
            long cycleLength = bits.readUnsignedExpGolombCodedInt();
            for (int i = 0; i < cycleLength; i++) {
                bits.readUnsignedExpGolombCodedInt();
            }
        }
        sps.numTemporalLayers = bits.readUnsignedExpGolombCodedInt();
        bits.skipBit();
        int picWidthInMbs = bits.readUnsignedExpGolombCodedInt() + 1;
        int picHeightInMapUnits = bits.readUnsignedExpGolombCodedInt() + 1;
        boolean frameMbsOnly = bits.readBit();
        int frameHeightInMbs = (2 - (frameMbsOnly ? 1 : 0)) * picHeightInMapUnits;
        if (!frameMbsOnly) {
            bits.skipBit();
        }
        bits.skipBit();
        int frameWidth = picWidthInMbs * 16;
        int frameHeight = frameHeightInMbs * 16;
        if (bits.readBit()) {
            int cropLeft = bits.readUnsignedExpGolombCodedInt();
            int cropRight = bits.readUnsignedExpGolombCodedInt();
            int cropTop = bits.readUnsignedExpGolombCodedInt();
            int cropBottom = bits.readUnsignedExpGolombCodedInt();
            int cropUnitX;
            int cropUnitY;
            if (sps.chromaFormat == 0) {
                cropUnitX = 1;
                cropUnitY = 2 - (frameMbsOnly ? 1 : 0);
            } else {
                cropUnitX = sps.chromaFormat == 3 ? 1 : 2;
                cropUnitY = (sps.chromaFormat == 1 ? 2 : 1) * (2 - (frameMbsOnly ? 1 : 0));
            }
            frameWidth -= (cropLeft + cropRight) * cropUnitX;
            frameHeight -= (cropTop + cropBottom) * cropUnitY;
        }
        sps.width = frameWidth;
        sps.height = frameHeight;
        sps.pixelAspectRatio = 1.0f;
        if (bits.bitsLeft() > 0 && bits.readBit() && bits.readBit()) {
            int aspectRatioIdc = bits.readBits(8);
            if (aspectRatioIdc == 255) {
                int sarWidth = bits.readBits(16);
                int sarHeight = bits.readBits(16);
                if (sarWidth != 0 && sarHeight != 0) {
                    sps.pixelAspectRatio = (float) sarWidth / sarHeight;
                }
            } else if (aspectRatioIdc < ASPECT_RATIO_IDC_VALUES.length) {
                sps.pixelAspectRatio = ASPECT_RATIO_IDC_VALUES[aspectRatioIdc];
            }
        }
        return sps;
    }

    private static void skipScalingList(ParsableBitArray bits, int size) {
        int lastScale = 8;
        int nextScale = 8;
        for (int i = 0; i < size; i++) {
            if (nextScale != 0) {
                int deltaScale = bits.readSignedExpGolombCodedInt();
                nextScale = (lastScale + deltaScale + 256) % 256;
            }
            lastScale = (nextScale == 0) ? lastScale : nextScale;
        }
    }
}
