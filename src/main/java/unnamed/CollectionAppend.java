/*
 * Adding every element of an iterable to a collection, under the name some callers use.
 */
package unnamed;

import java.util.Collection;

public final class CollectionAppend {
    private CollectionAppend() {
    }

    public static boolean addAll(Collection destination, Iterable elements) {
        return ListUtils.addAll(destination, elements);
    }
}
