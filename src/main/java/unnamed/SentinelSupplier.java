/*
 * A supplier that stands for "already computed" in a memoizing supplier, so asking it for a value
 * is an error; it also holds the failed-requirement and failed-state errors some readers throw.
 */
package unnamed;

public final class SentinelSupplier implements Supplier {
    public final byte kind;

    public SentinelSupplier(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object get() {
        throw new IllegalStateException();
    }

    public static void fail() {
        throw new IllegalArgumentException();
    }

    public static void illegalState() {
        throw new IllegalStateException();
    }
}
