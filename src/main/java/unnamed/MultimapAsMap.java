/*
 * Presents a multimap's key-to-collection map as a plain Map whose values are live wrappers tied
 * back to the multimap. Each lookup wraps the stored List in a RandomAccessList or a
 * WrappedCollection, chosen by whether the list is RandomAccess, so edits made through the wrapper
 * reach the multimap. The entry-set and values views are built once and cached in the transient
 * fields, while the key set is cached on the multimap itself. Size, equality, hash code and text
 * all come straight from submap.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.RandomAccess;
import java.util.Set;

public class MultimapAsMap extends AbstractMap {
    public final transient Map submap;
    public final MapBasedMultimap multimap;
    public transient EntrySetView entrySetView;
    public transient MapBackedCollection valuesView;

    public final MapPair wrapEntry(Map.Entry entry) {
        Object key = entry.getKey();
        // Every stored value is assumed to be a List; any other collection type throws
        // ClassCastException here.
        List list = (List) ((Collection) entry.getValue());
        MapBasedMultimap mapBasedMultimap = this.multimap;
        return new MapPair(key, list instanceof RandomAccess ? new RandomAccessList(mapBasedMultimap, key, list, null) : new WrappedCollection(mapBasedMultimap, key, list, null));
    }

    public MultimapAsMap(MapBasedMultimap mapBasedMultimap, Map map) {
        this.multimap = mapBasedMultimap;
        this.submap = map;
    }

    @Override
    public final Set entrySet() {
        EntrySetView entrySetView2 = this.entrySetView;
        if (entrySetView2 != null) {
            return entrySetView2;
        }
        EntrySetView entrySetView3 = new EntrySetView(this);
        this.entrySetView = entrySetView3;
        return entrySetView3;
    }

    @Override
    public final Collection values() {
        MapBackedCollection mapBackedCollection = this.valuesView;
        if (mapBackedCollection != null) {
            return mapBackedCollection;
        }
        MapBackedCollection mapBackedCollection2 = new MapBackedCollection(this);
        this.valuesView = mapBackedCollection2;
        return mapBackedCollection2;
    }

    @Override
    public final boolean containsKey(Object obj) {
        Map map = this.submap;
        Objects.requireNonNull(map);
        // Keys that the backing map rejects with ClassCastException or NullPointerException are
        // reported as absent instead of being thrown.
        try {
            return map.containsKey(obj);
        } catch (ClassCastException | NullPointerException e) {
            return false;
        }
    }

    @Override
    public final Object get(Object obj) {
        Map map = this.submap;
        Objects.requireNonNull(map);
        Object value = null;
        try {
            value = map.get(obj);
        } catch (ClassCastException | NullPointerException e) {
            // keys the backing map rejects count as absent
        }
        Collection collection = (Collection) value;
        if (collection == null) {
            return null;
        }
        MapBasedMultimap mapBasedMultimap = this.multimap;
        List list = (List) collection;
        return list instanceof RandomAccess ? new RandomAccessList(mapBasedMultimap, obj, list, null) : new WrappedCollection(mapBasedMultimap, obj, list, null);
    }

    @Override
    public final Object remove(Object obj) {
        // The removed collection is copied into a fresh one, totalSize drops by its size, and the
        // old collection is cleared so that wrappers still holding it see it empty. For example,
        // removing a key with 3 values lowers totalSize by 3 and returns a new 3-element
        // collection.
        Collection collection = (Collection) this.submap.remove(obj);
        if (collection == null) {
            return null;
        }
        Collection newCollection = this.multimap.newCollection();
        newCollection.addAll(collection);
        MapBasedMultimap mapBasedMultimap = this.multimap;
        mapBasedMultimap.totalSize -= collection.size();
        collection.clear();
        return newCollection;
    }

    @Override
    public Set keySet() {
        Set keySetView = this.multimap.keySetView;
        if (keySetView != null) {
            return keySetView;
        }
        Set createKeySet = this.multimap.createKeySet();
        this.multimap.keySetView = createKeySet;
        return createKeySet;
    }

    @Override
    public final int size() {
        return this.submap.size();
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || this.submap.equals(obj);
    }

    @Override
    public final int hashCode() {
        return this.submap.hashCode();
    }

    @Override
    public final String toString() {
        return this.submap.toString();
    }

    @Override
    public final void clear() {
        // When this map covers the whole multimap, clearing is handed to the multimap; for a
        // narrower submap, each entry is removed one at a time through AsMapEntryIterator.
        if (this.submap == this.multimap.map) {
            this.multimap.clear();
            return;
        }
        AsMapEntryIterator mapEntryIterator = new AsMapEntryIterator(this);
        while (mapEntryIterator.hasNext()) {
            mapEntryIterator.next();
            mapEntryIterator.remove();
        }
    }
}
