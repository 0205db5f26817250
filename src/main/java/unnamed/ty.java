/*
 * Holds a pair of ints that are compared and hashed by value; the constructor always sets both to
 * zero, whatever source it is given.
 */
package unnamed;

public final class ty {
    public static final int c;
    public final int b;
    public final int a;
    static {
        int value = 0;
        c = value;
        BundleKeys.keyOf(value);
        BundleKeys.keyOf(0 + 1);
        BundleKeys.keyOf(0 + 2);
        BundleKeys.keyOf(0 + 3);
    }


    public ty(fg1 source) {
        a = 0;
        b = 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ty)) {
            return false;
        }
        ty other = (ty) obj;
        return this.a == other.a && this.b == other.b;
    }

    @Override
    public final int hashCode() {
        // Mixes a, then b, with multiplier 31; for a = 0 and b = 0 this gives 16337 * 31 * 31 =
        // 15699857.
        return (((this.a + 16337) * 31) + this.b) * 31;
    }
}
