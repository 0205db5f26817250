/*
 * A map that keeps at most as many entries as its initial capacity, dropping the eldest (the
 * least recently used one when it orders by access) when an entry is added past that.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache2<K, V> extends LinkedHashMap<K, V> {
    public final int maxSize;
    public final byte kind;

    public LruCache2(int maxSize, float loadFactor, boolean accessOrder, byte kind) {
        super(maxSize, loadFactor, accessOrder);
        this.maxSize = maxSize;
        this.kind = kind;
    }

    public LruCache2(int maxSize, float loadFactor, boolean accessOrder) {
        this(maxSize, loadFactor, accessOrder, (byte) 0);
    }

    /** A cache of four entries in insertion order, as the stream's key cache keeps. */
    public LruCache2() {
        this(4, 1f, false, (byte) 0);
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > maxSize;
    }
}
