/*
 * The body of a response being written to the disk cache: the entry it goes into, the cache that
 * holds it and the source (owner) that commits or aborts it when the body ends.
 */
package unnamed;

public final class CacheEntryWrapper {
    public final DiskCache cache;
    public final TsStreamSource owner;
    public final CacheEntry entry;

    public CacheEntryWrapper(DiskCache cache, TsStreamSource owner, CacheEntry entry) {
        this.cache = cache;
        this.owner = owner;
        this.entry = entry;
    }
}
