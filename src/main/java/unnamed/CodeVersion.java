/*
 * A QR code version (1 to 40, the size of the symbol) as the text encoder needs it: how many
 * bits a segment's character count takes in each mode, which grows at versions 10 and 27.
 */
package unnamed;

public final class CodeVersion {
    public final int number;

    private CodeVersion(int number) {
        this.number = number;
    }

    public static CodeVersion of(int number) {
        if (number < 1 || number > 40) {
            throw new IllegalArgumentException("QR version " + number);
        }
        return new CodeVersion(number);
    }

    /**
     * Bits of the character count for the mode with this ordinal (1 numeric, 2 alphanumeric,
     * 4 byte, 6 kanji); other modes have no count.
     */
    public int characterCountBits(int modeOrdinal) {
        int band = number <= 9 ? 0 : number <= 26 ? 1 : 2;
        switch (modeOrdinal) {
            case 1:
                return 10 + 2 * band;
            case 2:
                return 9 + 2 * band;
            case 4:
                return band == 0 ? 8 : 16;
            case 6:
                return 8 + 2 * band;
            default:
                return 0;
        }
    }
}
