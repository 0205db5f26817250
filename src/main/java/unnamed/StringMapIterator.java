/*
 * Walks a StringMap's live slots in order, handing out its entries (kind 0) or its keys (kind 1);
 * remove drops the slot handed out last. MapView's iterators.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class StringMapIterator implements Iterator<Object> {
    public final StringMap map;
    public final byte kind;
    private int next;
    private int last = -1;

    public StringMapIterator(StringMap map, byte kind) {
        this.map = map;
        this.kind = kind;
        this.next = skip(0);
    }

    private int skip(int from) {
        while (from < this.map.length && !this.map.isLive(from)) {
            from++;
        }
        return from;
    }

    @Override
    public boolean hasNext() {
        return this.next < this.map.length;
    }

    @Override
    public Object next() {
        if (this.next >= this.map.length) {
            throw new NoSuchElementException();
        }
        this.last = this.next;
        this.next = skip(this.last + 1);
        Object key = this.map.keysArray[this.last];
        return this.kind == 0 ? new AbstractMap.SimpleImmutableEntry(key, this.map.valuesArray[this.last]) : key;
    }

    @Override
    public void remove() {
        if (this.last < 0) {
            throw new IllegalStateException();
        }
        this.map.checkIsMutable();
        this.map.removeAt(this.last);
        this.last = -1;
    }
}
