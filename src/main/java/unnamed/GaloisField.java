/*
 * Builds exponent and logarithm tables for a binary Galois field from a primitive polynomial and a
 * size, then multiplies elements through those tables. Several fields are built when the class
 * loads, and only the 256-element one is kept, in GF256.
 */
package unnamed;

public final class GaloisField {
    public static final GaloisField GF256;
    public final short primitive;
    public final short size;
    public final boolean useBaseZero;
    public final int[] expTable;
    public final int[] logTable;
    public final GenericPoly zeroPolynomial;

    static {
        new GaloisField(4201, 4096, 1);
        new GaloisField(1033, 1024, 1);
        new GaloisField(67, 64, 1);
        new GaloisField(19, 16, 1);
        GF256 = new GaloisField(285, 256, 0);
        new GaloisField(301, 256, 1);
    }

    public GaloisField(int primitive, int size, int useBaseZero) {
        this.primitive = (short)primitive;
        this.size = (short)size;
        this.useBaseZero = (useBaseZero != 0);
        this.expTable = new int[size];
        this.logTable = new int[size];
        int x = 1;
        for (int i = 0; i < size; i++) {
            this.expTable[i] = x;
            x = x * 2;
            // Doubling past the field size reduces by the polynomial: in GF256 with 285,
            // expTable[7] is 128, and the next value 256 becomes (256 ^ 285) & 255 = 29.
            if (x >= size) {
                x = (x ^ primitive) & size - 1;
            }
        }
        for (int i = 0; i < size - 1; i++) {
            this.logTable[this.expTable[i]] = i;
        }
        this.zeroPolynomial = new GenericPoly(this, new int[] { 0 });
    }

    public final int multiply(int a, int b) {
        if (a == 0 || b == 0)
            return 0;
        // Logarithms add modulo size - 1; for example, multiply(2, 4) gives 1 + 2 = 3, and
        // expTable[3] is 8.
        int sum = (this.logTable[a] + this.logTable[b]) % (this.size - 1);
        return this.expTable[sum];
    }

    public final String toString() {
        return "GF(0x" + Integer.toHexString(this.primitive) + "," + this.size + ")";
    }
}
