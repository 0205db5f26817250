/*
 * Gives a live values view over either a MapBasedMultimap (kind 0) or an AbstractMap (kind 1),
 * chosen by the constructor. Every operation switches on kind, and reads and removals go straight
 * to the backing object. For maps, the removal methods first try AbstractCollection's
 * iterator-based versions. If those throw UnsupportedOperationException, they fall back to
 * collecting matching keys and removing them through the map itself.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.AbstractMap;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class MapBackedCollection extends AbstractCollection {
    /**
     * Set only by the constructors, as 0 or 1. The default branches treat any value other than 0
     * as a map.
     */
    public final byte kind;
    public final Object backing;

    public MapBackedCollection(MapBasedMultimap multimap) {
        this.kind = 0;
        this.backing = multimap;
    }

    public MapBackedCollection(AbstractMap abstractMap) {
        this.kind = 1;
        this.backing = abstractMap;
    }

    @Override
    public final void clear() {
        switch (this.kind) {
            case 0:
                ((MapBasedMultimap) this.backing).clearEntries();
                break;
            default:
                ((Map) this.backing).clear();
                break;
        }
    }

    @Override
    public final boolean contains(Object object) {
        switch (this.kind) {
            case 0:
                // Scans every key's collection in turn, so the cost grows with the total number of
                // values.
                for (Collection collection : (Collection<Collection>) ((MapBasedMultimap) this.backing).asMap().values()) {
                    if (collection.contains(object)) {
                        return true;
                    }
                }
                return false;
            default:
                return ((Map) this.backing).containsValue(object);
        }
    }

    @Override
    public boolean isEmpty() {
        switch (this.kind) {
            case 1:
                return ((Map) this.backing).isEmpty();
        }
        // For a multimap this falls back to AbstractCollection, which tests size() and therefore
        // totalSize.
        return super.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                MapBasedMultimap multimap = (MapBasedMultimap) this.backing;
                return new MultimapValueIterator(multimap);
            default:
                Iterator entries = ((Map) this.backing).entrySet().iterator();
                return new MapValueIterator(entries);
        }
    }

    @Override
    public boolean remove(Object object) {
        switch (this.kind) {
            case 1:
                Map map = (Map) this.backing;
                try {
                    return super.remove(object);
                } catch (UnsupportedOperationException e) {
                    // Fallback path: removes only the first entry whose value matches, through its
                    // key, which matches the contract of Collection.remove.
                    Iterator it = map.entrySet().iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        Map.Entry entry = (Map.Entry) it.next();
                        if (CharUtils.areEqual(object, entry.getValue())) {
                            map.remove(entry.getKey());
                            return true;
                        }
                    }
                }
                return false;
            default:
                return super.remove(object);
        }
    }

    @Override
    public boolean removeAll(Collection collection) {
        switch (this.kind) {
            case 1:
                Map map = (Map) this.backing;
                try {
                    // Calling getClass makes a null argument throw NullPointerException before
                    // anything is removed.
                    collection.getClass();
                    return super.removeAll(collection);
                } catch (UnsupportedOperationException e) {
                    // Collects the keys of every entry whose value is in the argument and removes
                    // them through keySet. Returns true if any were removed.
                    HashSet hashSet = new HashSet();
                    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                        if (collection.contains(entry.getValue())) {
                            hashSet.add(entry.getKey());
                        }
                    }
                    return map.keySet().removeAll(hashSet);
                }
            default:
                return super.removeAll(collection);
        }
    }

    @Override
    public boolean retainAll(Collection collection) {
        switch (this.kind) {
            case 1:
                Map map = (Map) this.backing;
                try {
                    collection.getClass();
                    return super.retainAll(collection);
                } catch (UnsupportedOperationException e) {
                    // Keeps only the keys whose value is in the argument. For example, {a=1, b=2}
                    // retaining [1] removes b and returns true.
                    HashSet hashSet = new HashSet();
                    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                        if (collection.contains(entry.getValue())) {
                            hashSet.add(entry.getKey());
                        }
                    }
                    return map.keySet().retainAll(hashSet);
                }
            default:
                return super.retainAll(collection);
        }
    }

    @Override
    public final int size() {
        switch (this.kind) {
            case 0:
                MapBasedMultimap multimap = (MapBasedMultimap) this.backing;
                // Reads the multimap's running totalSize count instead of summing each key's
                // collection.
                return multimap.totalSize;
            default:
                return ((Map) this.backing).size();
        }
    }
}
