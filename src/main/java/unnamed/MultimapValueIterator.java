/*
 * Iterates every value of a multimap, key after key; removal lowers the multimap's count (Guava's
 * AbstractMapBasedMultimap.Itr).
 */
package unnamed;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

public final class MultimapValueIterator implements Iterator {
    public final MapBasedMultimap multimap;
    private final Iterator collections;
    private Collection currentCollection;
    private Iterator values = Collections.emptyIterator();

    public MultimapValueIterator(MapBasedMultimap multimap) {
        this.multimap = multimap;
        this.collections = multimap.map.values().iterator();
    }

    @Override
    public boolean hasNext() {
        return collections.hasNext() || values.hasNext();
    }

    @Override
    public Object next() {
        if (!values.hasNext()) {
            currentCollection = (Collection) collections.next();
            values = currentCollection.iterator();
        }
        return values.next();
    }

    @Override
    public void remove() {
        values.remove();
        if (currentCollection.isEmpty()) {
            collections.remove();
        }
        multimap.totalSize--;
    }
}
