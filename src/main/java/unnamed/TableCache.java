/*
 * A DVB subtitle page composition (SparseTables.cache): its time-out, version, state and the
 * regions it places, by region id.
 */
package unnamed;

import android.util.SparseArray;

public final class TableCache {
    public final int timeOutSecs;
    public final int version;
    public final int state;
    public final SparseArray regions;

    public TableCache(int timeOutSecs, int version, int state, SparseArray regions) {
        this.timeOutSecs = timeOutSecs;
        this.version = version;
        this.state = state;
        this.regions = regions;
    }
}
