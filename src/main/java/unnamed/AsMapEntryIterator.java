/*
 * Iterates a multimap's map view: each key with its values wrapped so that changes reach the
 * multimap, and removal drops the key's values from the multimap's count (Guava's AsMapIterator).
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public final class AsMapEntryIterator implements Iterator {
    public final MultimapAsMap source;
    private final Iterator entries;
    private Collection current;

    public AsMapEntryIterator(MultimapAsMap source) {
        this.source = source;
        this.entries = source.submap.entrySet().iterator();
    }

    @Override
    public boolean hasNext() {
        return entries.hasNext();
    }

    @Override
    public Object next() {
        Map.Entry entry = (Map.Entry) entries.next();
        current = (Collection) entry.getValue();
        return source.wrapEntry(entry);
    }

    @Override
    public void remove() {
        if (current == null) {
            throw new IllegalStateException("no calls to next() since the last call to remove()");
        }
        entries.remove();
        source.multimap.totalSize -= current.size();
        current.clear();
        current = null;
    }
}
