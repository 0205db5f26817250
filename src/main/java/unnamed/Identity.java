/*
 * The account a renewal was last started for (storage holds its key).
 */
package unnamed;

public final class Identity {
    public final Object storage;

    public Identity(Object storage) {
        this.storage = storage;
    }
}
