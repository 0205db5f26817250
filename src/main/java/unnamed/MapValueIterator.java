/*
 * Wraps an iterator of Map.Entry objects and yields each entry's value, forwarding hasNext and
 * remove to the source. toValue is not final, so a subclass can map entries differently.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public class MapValueIterator implements Iterator {
    public final Iterator source;

    public MapValueIterator(Iterator source) {
        source.getClass();
        this.source = source;
    }

    public Object toValue(Object entry) {
        Map.Entry mapEntry = (Map.Entry) entry;
        return mapEntry.getValue();
    }

    @Override
    public final boolean hasNext() {
        return this.source.hasNext();
    }

    @Override
    public final Object next() {
        return this.toValue(this.source.next());
    }

    @Override
    public final void remove() {
        this.source.remove();
    }
}
