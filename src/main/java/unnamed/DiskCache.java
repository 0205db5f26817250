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
    // Set once the cache is closed: an edit detached after that is finished as failed.
    public boolean closing;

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

    // Ends an edit: the record no longer has an owner; a failed edit deletes the files it wrote, a
    // detached (dirty) record is finished as failed too.
    public final synchronized void finish(SegmentEncoder editor, boolean success) {
        CacheRecord record = (CacheRecord) editor.target;
        if (record.owner != editor) {
            throw new IllegalStateException("Check failed.");
        }
        boolean[] written = (boolean[]) editor.source;
        if ((!success || record.dirty) && written != null) {
            for (int i = 0; i < written.length; i++) {
                if (written[i]) {
                    ((java.io.File) record.files.get(i)).delete();
                }
            }
        }
        record.owner = null;
    }

    @Override
    public final void close() {
        this.closing = true;
        this.cache.close();
    }

    @Override
    public final void flush() {
        this.cache.flush();
    }
}
