/*
 * Wraps an LruDiskStore whose entries are keyed by the hex digest of an HttpRequest's URL; removal
 * is done here while close and flush are forwarded to the store.
 */
package unnamed;

import java.io.Closeable;
import java.io.File;
import java.io.Flushable;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;

public final class DiskCache implements Closeable, Flushable {

    public final LruDiskStore cache;

    public DiskCache(final File cacheDir) {
        this.cache = new LruDiskStore(cacheDir, TaskExecutor.EXECUTOR);
    }

    public final void removeEntry(final HttpRequest hrobj) throws IOException, NoSuchAlgorithmException {
        final LruDiskStore cache = this.cache;
        final String hex = AppUtils.digestHex(hrobj.url);
        // Holding the store's lock makes initialization, key check, lookup and eviction one step
        // for any code synchronizing on the store; a key with no entry changes nothing.
        synchronized (cache) {
            cache.initialize();
            cache.ensureOpen();
            LruDiskStore.validateKey(hex);
            final DiskEntry entry = (DiskEntry) cache.entries.get(hex);
            if (entry != null) {
                cache.evict(entry);
                // back within the 64 MiB size limit
                if (cache.size <= 67108864L) {
                    cache.dirty = false;
                }
            }
        }
    }

    @Override
    public final void close() {
        this.cache.close();
    }

    @Override
    public final void flush() {
        this.cache.flush();
    }
}
