/*
 * One cached response in an LruDiskStore: its key (the hex MD5 digest of the URL) and URL. While
 * readers have its files open, lockingSourceCount counts them; an entry evicted meanwhile becomes
 * a zombie and is removed when the last reader closes.
 */
package unnamed;

public final class DiskEntry {
    public final String key;
    public final String url;
    public int lockingSourceCount;
    public boolean zombie;

    public DiskEntry(String key, String url) {
        this.key = key;
        this.url = url;
    }
}
