/*
 * The size of an iterable when it is a collection, else the given default: the starting capacity
 * of a list built from it.
 */
package unnamed;

import java.util.Collection;

public final class CollectionSizeHint {
    private CollectionSizeHint() {
    }

    public static int y0(Iterable iterable, int defaultSize) {
        return iterable instanceof Collection ? ((Collection) iterable).size() : defaultSize;
    }
}
