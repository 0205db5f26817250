/*
 * Wraps a Supplier so that delegate.get runs at most once after a successful call and the result
 * is cached. Double-checked locking on lock is used, with the volatile initialized flag written
 * after value so any reader that sees true also sees the value. If get throws, initialized stays
 * false and the next call retries.
 */
package unnamed;

import java.io.Serializable;

public final class MemoizingSupplier implements Supplier, Serializable {
    public final Supplier delegate;
    public transient volatile boolean initialized;
    public transient Object value;
    public final transient Object lock = new Object();

    public MemoizingSupplier(Supplier delegate) {
        this.delegate = delegate;
    }

    private Object readResolve() {
        return new MemoizingSupplier(this.delegate);
    }

    @Override // unnamed.Supplier
    public final Object get() {
        if (!this.initialized) {
            synchronized (this.lock) {
                if (!this.initialized) {
                    Object obj = this.delegate.get();
                    this.value = obj;
                    this.initialized = true;
                    return obj;
                }
            }
        }
        return this.value;
    }

    /**
     * Shows the cached value once computed and the delegate before that, without forcing a
     * computation.
     */
    public final String toString() {
        Object delegate;
        if (this.initialized) {
            delegate = "<supplier that returned " + String.valueOf(this.value) + ">";
        } else {
            delegate = this.delegate;
        }
        return "Suppliers.memoize(" + delegate + ")";
    }
}
