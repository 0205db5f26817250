/*
 * A QR code's error correction level (L, M, Q or H: about 7, 15, 25 or 30 percent of the code may
 * be damaged and still read), with the two bits the code's format information stores for it.
 */
package unnamed;

public final class EncodeOption {
    public static final EncodeOption L = new EncodeOption(1, "L");
    public static final EncodeOption M = new EncodeOption(0, "M");
    public static final EncodeOption Q = new EncodeOption(3, "Q");
    public static final EncodeOption H = new EncodeOption(2, "H");

    public final int bits;
    public final String name;

    private EncodeOption(int bits, String name) {
        this.bits = bits;
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
