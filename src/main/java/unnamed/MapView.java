/*
 * Presents a StringMap as a Set without copying it: mode 0 yields entries and mode 1 yields keys,
 * and any mode other than 0 takes the key branch. Reads go to the map's count, indexOfKey and
 * valuesArray, and iteration is handed to StringMapIterator with the same mode byte. Removals call
 * map.checkIsMutable and then delete by index, so they change the backing map; adding always
 * throws UnsupportedOperationException.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * Entry set (mode 0) or key set (mode 1) view over a {@link StringMap}.
 */
public final class MapView<K, V> extends AbstractSet<Object> implements RemovableMarker {
    public final StringMap<K, V> map;
    // 0 = entries view, 1 = key view
    public final byte mode;

    public MapView(StringMap<K, V> map, byte mode) {
        this.map = map;
        this.mode = mode;
    }

    @Override
    public int size() {
        return switch (mode) {
            case 0 -> map.count;
            default -> map.count;
        };
    }

    @Override
    public boolean isEmpty() {
        return switch (mode) {
            case 0 -> map.isEmpty();
            default -> map.isEmpty();
        };
    }

    @Override
    public boolean contains(Object element) {
        // An entry is contained only if its key is present and the value at that key's index
        // equals its value; e.g. (k, 2) is absent when the map holds k to 1.
        return switch (mode) {
            case 0 -> {
                if (!(element instanceof Map.Entry)) yield false;
                @SuppressWarnings("unchecked")
                    Map.Entry<K, V> entry = (Map.Entry<K, V>) element;
                int index = map.indexOfKey(entry.getKey());
                if (index < 0) yield false;
                Object[] values = map.valuesArray;
                // A null valuesArray throws NullPointerException here instead of failing on the
                // index.
                values.getClass();
                yield AppUtils.areEqual(values[index], entry.getValue());
            }
            default -> map.containsKey(element);
        };
    }

    @Override
    public boolean containsAll(Collection<?> elements) {
        // Entry mode hands the whole check to map.containsAllEntries; key mode uses AbstractSet's
        // loop over contains.
        return switch (mode) {
            case 0 -> {
                elements.getClass();
                yield map.containsAllEntries(elements);
            }
            default -> super.containsAll(elements);
        };
    }

    @Override
    public Iterator<Object> iterator() {
        return switch (mode) {
            case 0 -> new StringMapIterator(map, (byte) 0);
            default -> new StringMapIterator(map, (byte) 1);
        };
    }

    @Override
    public boolean add(Object element) {
        switch (mode) {
            // A non-entry fails the cast with ClassCastException and null fails getClass, both
            // before the UnsupportedOperationException.
            case 0 -> {
                // the entries view only accepts map entries
                @SuppressWarnings("unchecked") Map.Entry<K, V> entry = (Map.Entry<K, V>) element;
                entry.getClass();
                throw new UnsupportedOperationException();
            }
            default -> throw new UnsupportedOperationException();
        }
    }

    @Override
    public boolean addAll(Collection<? extends Object> elements) {
        // A null collection throws NullPointerException before the unsupported-operation error.
        elements.getClass();
        switch (mode) {
            case 0 -> throw new UnsupportedOperationException();
            default -> throw new UnsupportedOperationException();
        }
    }

    @Override
    public boolean remove(Object element) {
        return switch (mode) {
            // Non-entries return false before the mutability check; an entry is removed only when
            // both key and value match.
            case 0 -> {
                if (!(element instanceof Map.Entry)) yield false;

                @SuppressWarnings("unchecked")
                Map.Entry<K, V> entry = (Map.Entry<K, V>) element;
                map.checkIsMutable();
                int index = map.indexOfKey(entry.getKey());
                if (index < 0) yield false;
                Object[] values = map.valuesArray;
                values.getClass();
                if (!AppUtils.areEqual(values[index], entry.getValue())) yield false;
                map.removeAt(index);
                yield true;
            }
            default -> {
                // The mutability check runs before the lookup, so it happens even for a key that
                // is absent.
                map.checkIsMutable();
                int index = map.indexOfKey(element);
                if (index < 0) yield false;
                map.removeAt(index);
                yield true;
            }
        };
    }

    @Override
    public boolean removeAll(Collection<? extends Object> elements) {
        elements.getClass();
        return switch (mode) {
            case 0 -> {
                // After checkIsMutable, AbstractSet does the work through this view's remove or
                // its iterator, so removals land in the map.
                map.checkIsMutable();
                yield super.removeAll(elements);
            }
            default -> {
                map.checkIsMutable();
                yield super.removeAll(elements);
            }
        };
    }

    @Override
    public boolean retainAll(Collection<? extends Object> elements) {
        elements.getClass();
        return switch (mode) {
            case 0 -> {
                map.checkIsMutable();
                yield super.retainAll(elements);
            }
            default -> {
                map.checkIsMutable();
                yield super.retainAll(elements);
            }
        };
    }

    @Override
    public void clear() {
        switch (mode) {
            // Either view clears the whole backing map.
            case 0 -> map.clear();
            default -> map.clear();
        }
    }
}
