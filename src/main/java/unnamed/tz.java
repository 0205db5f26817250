/*
 * Wraps a source stream tied to a uz entry of a yz pool, so that closing it gives up one reader's
 * hold on the entry.
 */
package unnamed;

import java.io.IOException;

public final class tz extends ja0 {
    public final yz k;
    public boolean j;
    public final uz l;

    public tz(g8 source, yz pool, uz entry) {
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
            yz pool = this.k;
            uz entry = this.l;
            // Releases the entry once its last reader has closed.
            synchronized (pool) {
                // Done under the pool's lock so concurrent closes cannot lose a decrement or
                // release the entry twice.
                int remaining = entry.h - 1;
                entry.h = remaining;
                if (remaining == 0 && entry.f) {
                    pool.t(entry);
                }
            }
        }
    }
}
