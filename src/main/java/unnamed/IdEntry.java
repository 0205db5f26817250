/*
 * An entry of the LRU index: the ids it holds, oldest first.
 */
package unnamed;

public final class IdEntry {
    public final long[] ids;

    public IdEntry(long[] ids) {
        this.ids = ids;
    }
}
