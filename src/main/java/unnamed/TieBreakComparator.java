/*
 * Orders StreamItems by the keyed comparator first and breaks ties with positions stored per item
 * id.
 */
package unnamed;

import java.util.Comparator;
import java.util.HashMap;

public final class TieBreakComparator implements Comparator {
    public final KeyedComparator keyed;

    public final HashMap positions;

    public TieBreakComparator(KeyedComparator keyed, HashMap idx) {
        this.keyed = keyed;
        this.positions = idx;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        int result = this.keyed.compare(o1, o2);
        if (result != 0) {
            return result;
        }
        // o2's position is passed first, so tied items are ordered by descending stored position.
        // An id missing from the map counts as 0.
        Long idx1 = (Long) this.positions.get(((StreamItem) o2).id);
        long pos1 = idx1 != null ? idx1.longValue() : 0L;
        Long idx2 = (Long) this.positions.get(((StreamItem) o1).id);
        return DimensionUtils.compareValues(Long.valueOf(pos1),
                Long.valueOf(idx2 != null ? idx2.longValue() : 0L));
    }
}
