/*
 * A library sync that is running; App cancels a leftover one at start.
 */
package unnamed;

import java.util.concurrent.Future;

public final class SyncJob {
    public final Future future;

    public SyncJob(Future future) {
        this.future = future;
    }

    public final void cancel(Object cause) {
        future.cancel(true);
    }
}
