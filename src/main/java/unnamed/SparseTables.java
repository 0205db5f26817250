/*
 * Holds five empty SparseArray tables plus size bounds for other code to fill. minSize and maxSize
 * are stored without checks, and listener and cache stay null until assigned because the
 * constructor never sets them.
 */
package unnamed;

import android.util.SparseArray;

public final class SparseTables {

    public final SparseArray byName;
    public final SparseArray byId;
    public final SparseArray byIndex;
    public final SparseArray byTag;
    public final SparseArray byView;
    public AssEventFormat listener;
    public TableCache cache;
    public final int minSize;
    public final int maxSize;

    public SparseTables(int minSize, int maxSize) {
        this.minSize = minSize;
        this.maxSize = maxSize;
        byName = new SparseArray();
        byId = new SparseArray();
        byIndex = new SparseArray();
        byTag = new SparseArray();
        byView = new SparseArray();
    }
}
