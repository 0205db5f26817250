/*
 * A small insertion-ordered map kept in two parallel arrays, built once and then frozen (read-only
 * after readOnly is set). keysArray and valuesArray hold the slots used so far (length); a removed
 * slot keeps its place with the key cleared (null) until the map is rebuilt, and count is the
 * number of live keys. EMPTY is the shared frozen empty map.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

public final class StringMap<K, V> extends AbstractMap<K, V> {
    public static final StringMap EMPTY = new StringMap(0);

    static {
        EMPTY.readOnly = true;
    }

    private static final Object REMOVED = new Object();

    public Object[] keysArray;
    public Object[] valuesArray;
    public int length;
    public int count;
    public boolean readOnly;

    public StringMap(int capacity) {
        keysArray = new Object[Math.max(capacity, 1)];
        valuesArray = new Object[keysArray.length];
    }

    public final void checkMutable() {
        if (readOnly) throw new UnsupportedOperationException();
    }

    public final void checkIsMutable() {
        checkMutable();
    }

    public final int indexOfKey(Object key) {
        for (int i = 0; i < length; i++) {
            Object k = keysArray[i];
            if (k != REMOVED && (k == null ? key == null : k.equals(key))) return i;
        }
        return -1;
    }

    @Override
    public int size() {
        return count;
    }

    @Override
    public boolean isEmpty() {
        return count == 0;
    }

    @Override
    public boolean containsKey(Object key) {
        return indexOfKey(key) >= 0;
    }

    @Override
    public V get(Object key) {
        int index = indexOfKey(key);
        return index < 0 ? null : (V) valuesArray[index];
    }

    @Override
    public V put(K key, V value) {
        checkMutable();
        int index = indexOfKey(key);
        if (index >= 0) {
            V old = (V) valuesArray[index];
            valuesArray[index] = value;
            return old;
        }
        if (length == keysArray.length) {
            keysArray = Arrays.copyOf(keysArray, length * 2);
            valuesArray = Arrays.copyOf(valuesArray, length * 2);
        }
        keysArray[length] = key;
        valuesArray[length] = value;
        length++;
        count++;
        return null;
    }

    @Override
    public V remove(Object key) {
        checkMutable();
        int index = indexOfKey(key);
        if (index < 0) return null;
        V old = (V) valuesArray[index];
        removeAt(index);
        return old;
    }

    /** Clears slot index: its key is marked removed and its value dropped. */
    public final void removeAt(int index) {
        keysArray[index] = REMOVED;
        valuesArray[index] = null;
        count--;
    }

    /** Whether a slot still holds a key (it was not removed). */
    public final boolean isLive(int index) {
        return keysArray[index] != REMOVED;
    }

    @Override
    public void clear() {
        checkMutable();
        Arrays.fill(keysArray, 0, length, null);
        Arrays.fill(valuesArray, 0, length, null);
        length = 0;
        count = 0;
    }

    /** Whether every element is a Map.Entry whose key maps to an equal value here. */
    public final boolean containsAllEntries(Collection<?> entries) {
        for (Object element : entries) {
            if (!(element instanceof Map.Entry)) return false;
            Map.Entry entry = (Map.Entry) element;
            int index = indexOfKey(entry.getKey());
            if (index < 0 || !AppUtils.areEqual(valuesArray[index], entry.getValue())) return false;
        }
        return true;
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        return new AbstractSet<Map.Entry<K, V>>() {
            @Override
            public int size() {
                return count;
            }

            @Override
            public Iterator<Map.Entry<K, V>> iterator() {
                return new Iterator<Map.Entry<K, V>>() {
                    int next = skip(0);

                    int skip(int from) {
                        while (from < length && !isLive(from)) from++;
                        return from;
                    }

                    @Override
                    public boolean hasNext() {
                        return next < length;
                    }

                    @Override
                    public Map.Entry<K, V> next() {
                        if (next >= length) throw new NoSuchElementException();
                        int index = next;
                        next = skip(index + 1);
                        return new AbstractMap.SimpleImmutableEntry<>((K) keysArray[index], (V) valuesArray[index]);
                    }
                };
            }
        };
    }
}
