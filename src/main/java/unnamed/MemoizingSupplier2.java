/*
 * Caches the delegate's first result behind a lock, swapping the delegate for the UNSET sentinel,
 * so later calls return the stored value without locking.
 */
package unnamed;

public final class MemoizingSupplier2 implements Supplier {

    public static final SentinelSupplier UNSET = new SentinelSupplier((byte) 6);
    public final Object lock;
    public volatile Supplier delegate;
    public Object value;

    public MemoizingSupplier2(Supplier delegate) {
        this.lock = new Object();
        this.delegate = delegate;
    }

    @Override
    public final Object get() {
        Supplier supplier = this.delegate;
        SentinelSupplier sentinel = UNSET;
        if (supplier != sentinel) {
            synchronized (this.lock) {
                if (this.delegate != sentinel) {
                    // If get() throws, the delegate stays in place and the next call tries again;
                    // a null result is cached like any other.
                    Object v = this.delegate.get();
                    this.value = v;
                    // The volatile write comes after value is set, so a thread that sees the
                    // sentinel also sees the value.
                    this.delegate = sentinel;
                    return v;
                }
            }
        }
        return this.value;
    }

    @Override
    public final String toString() {
        Object d = this.delegate;
        return "Suppliers.memoize(" + (d == UNSET ? "<supplier that returned " + this.value + ">" : d) + ")";
    }
}
