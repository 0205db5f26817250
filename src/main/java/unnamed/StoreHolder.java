/*
 * Holds where a store keeps its data: the file it is read from and written to, or the
 * preferences it was handed.
 */
package unnamed;

public final class StoreHolder {
    public Object file;
    public final Object store;

    public StoreHolder() {
        this.store = null;
    }

    public StoreHolder(Object store) {
        this.store = store;
    }
}
