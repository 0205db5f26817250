/*
 * Marks a list-backed WrappedCollection as RandomAccess, and every constructor argument goes
 * unchanged to the superclass.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public final class RandomAccessList extends WrappedCollection implements RandomAccess {
    public RandomAccessList(MapBasedMultimap map, Object key, List list, WrappedCollection wrappedCollection) {
        super(map, key, list, wrappedCollection);
    }
}
