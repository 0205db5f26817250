/*
 * Wraps a source stream tied to a DiskEntry of an LruDiskStore, so that closing it gives up one reader's
 * hold on the entry.
 */
package unnamed;

import java.io.IOException;

public final class DiskEntrySource extends ForwardingSource {
    public final LruDiskStore k;
    public boolean j;
    public final DiskEntry l;

    public DiskEntrySource(Source source, LruDiskStore pool, DiskEntry entry) {
        super(source);
        this.k = pool;
        this.l = entry;
    }


    @Override
    public final void close() throws IOException {
        super.close();
        // The j flag makes repeated close calls decrement the reader count only once.
        if (!this.j) {
            this.j = true;
            LruDiskStore pool = this.k;
            DiskEntry entry = this.l;
            // Releases the entry once its last reader has closed.
            synchronized (pool) {
                // Done under the pool's lock so concurrent closes cannot lose a decrement or
                // release the entry twice.
                int remaining = entry.lockingSourceCount - 1;
                entry.lockingSourceCount = remaining;
                if (remaining == 0 && entry.zombie) {
                    pool.evict(entry);
                }
            }
        }
    }
}
