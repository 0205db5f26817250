/*
 * Immutable pair of a byte code and a flag with value equality; DEFAULT holds code 0 and false.
 */
package unnamed;

public final class ByteBoolPair {
    public static final ByteBoolPair DEFAULT = new ByteBoolPair(0, false);

    public final byte code;
    public final boolean flag;

    public ByteBoolPair(int code, boolean flag) {
        // The int is narrowed to a byte, so 256 is stored as 0 and equals a pair built with 0.
        this.code = (byte) code;
        this.flag = flag;
    }

    @Override
    public boolean equals(Object o) {
        return this == o
                || o != null && ByteBoolPair.class == o.getClass()
                && this.code == ((ByteBoolPair) o).code
                && this.flag == ((ByteBoolPair) o).flag;
    }

    @Override
    public int hashCode() { return (this.code << 1) + (this.flag ? 1 : 0); }
}
