/*
 * The keys of a multimap, read through its map: removing a key drops all its values and lowers the
 * multimap's count (Guava's AbstractMapBasedMultimap.KeySet).
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public class KeySetBase extends AbstractSet {
    public final MapBasedMultimap multimap;
    public final Map delegate;

    public KeySetBase(MapBasedMultimap multimap, Map delegate) {
        this.multimap = multimap;
        this.delegate = delegate;
    }

    public Map backingMap() {
        return delegate;
    }

    @Override
    public Iterator iterator() {
        return new KeyIterator(this, (byte) 3);
    }

    @Override
    public int size() {
        return delegate.size();
    }

    @Override
    public boolean contains(Object key) {
        return delegate.containsKey(key);
    }

    @Override
    public boolean remove(Object key) {
        Collection values = (Collection) delegate.remove(key);
        if (values == null) {
            return false;
        }
        multimap.totalSize -= values.size();
        values.clear();
        return true;
    }

    @Override
    public void clear() {
        Iterator iterator = iterator();
        while (iterator.hasNext()) {
            iterator.next();
            iterator.remove();
        }
    }
}
