/*
 * Entry-set view of a MultimapAsMap. Size, emptiness and clear go to the map itself, and
 * membership is checked against the entries of source.submap. Removal deletes a whole key's value
 * collection from the owning MapBasedMultimap. removeAll and retainAll try the inherited bulk
 * versions first; if those throw UnsupportedOperationException, they fall back to per-entry remove
 * or to keeping matching keys.
 */
package unnamed;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class EntrySetView extends AbstractViewSet {
    public final MultimapAsMap source;

    public EntrySetView(MultimapAsMap source) {
        this.source = source;
    }

    public final Map getMap() {
        return source;
    }

    @Override
    public final void clear() {
        getMap().clear();
    }

    @Override
    public final boolean contains(Object obj) {
        Collection entries = source.submap.entrySet();
        entries.getClass();
        // A key or value of a foreign type, or a null, can make the lookup throw; either exception
        // is reported as not contained.
        try {
            return entries.contains(obj);
        } catch (ClassCastException | NullPointerException e) {
            return false;
        }
    }

    @Override
    public final boolean isEmpty() {
        return getMap().isEmpty();
    }

    @Override
    public final Iterator iterator() {
        return new AsMapEntryIterator(source);
    }

    @Override
    public final boolean remove(Object obj) {
        if (!contains(obj)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) obj;
        Objects.requireNonNull(entry);
        MapBasedMultimap multimap = source.multimap;
        Object key = entry.getKey();
        Map map = multimap.map;
        map.getClass();
        Object removed = null;
        try {
            removed = map.remove(key);
        } catch (ClassCastException | NullPointerException e) {
            // Keys of an unsupported type are treated as absent.
        }
        Collection collection = (Collection) removed;
        // The removed key's collection is cleared and its size subtracted from totalSize, so the
        // multimap's element count stays equal to the sum of its collections. For example,
        // removing a key that holds 3 values lowers totalSize by 3. Anyone still holding that
        // collection sees it empty.
        if (collection != null) {
            int size = collection.size();
            collection.clear();
            multimap.totalSize -= size;
        }
        return true;
    }

    @Override
    public final boolean removeAll(Collection c) {
        try {
            c.getClass();
            return super.removeAll(c);
        } catch (UnsupportedOperationException unused) {
            // Fall back to removing the entries one by one.
            Iterator it = c.iterator();
            boolean modified = false;
            while (it.hasNext()) {
                modified |= remove(it.next());
            }
            return modified;
        }
    }

    @Override
    public final boolean retainAll(Collection c) {
        try {
            c.getClass();
            return super.retainAll(c);
        } catch (UnsupportedOperationException unused) {
            // Fall back to retaining the keys of the matching entries.
            int expectedSize = c.size();
            // Sizes the HashSet so expectedSize keys fit without a rehash at load factor 0.75. A
            // size of 2 gives 3, a size of 6 gives ceil(8.0) = 8, and sizes of 2^30 or more use
            // Integer.MAX_VALUE.
            int capacity;
            if (expectedSize < 3) {
                AppUtils.checkNonnegative(expectedSize, "expectedSize");
                capacity = expectedSize + 1;
            } else if (expectedSize < 1073741824) {
                capacity = (int) Math.ceil(expectedSize / 0.75);
            } else {
                capacity = Integer.MAX_VALUE;
            }
            HashSet keys = new HashSet(capacity);
            for (Object obj : c) {
                // Only entries this set contains add their key; the map's key set then keeps just
                // those keys.
                if (contains(obj) && (obj instanceof Map.Entry)) {
                    keys.add(((Map.Entry) obj).getKey());
                }
            }
            return getMap().keySet().retainAll(keys);
        }
    }

    @Override
    public final int size() {
        return getMap().size();
    }
}
