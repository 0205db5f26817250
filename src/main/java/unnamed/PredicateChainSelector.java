/*
 * Orders candidates (here track indices) by a chain of keys: each selector maps a candidate to a
 * comparable key (false before true, smaller first), and a later selector only decides when all
 * earlier ones tie.
 */
package unnamed;

import java.util.Comparator;

public final class PredicateChainSelector implements Comparator {
    public final ObjectTransformer[] selectors;

    public PredicateChainSelector(ObjectTransformer... selectors) {
        this.selectors = selectors;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int compare(Object a, Object b) {
        for (ObjectTransformer selector : selectors) {
            Comparable first = (Comparable) selector.apply(a);
            Comparable second = (Comparable) selector.apply(b);
            if (first == second) {
                continue;
            }
            if (first == null) {
                return -1;
            }
            if (second == null) {
                return 1;
            }
            int result = first.compareTo(second);
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }
}
