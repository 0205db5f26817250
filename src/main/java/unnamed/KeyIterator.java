/*
 * Iterator over a source chosen by kind: kind 1 reads a BufferedReader's lines; kind 2 passes an
 * iterator's elements through, removal included; kind 3 walks the keys of a multimap's key set,
 * where removing a key drops its values from the multimap's count.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

public final class KeyIterator implements Iterator {
    public final byte kind;
    public final Object source;
    private String nextLine;
    private boolean done;
    private Iterator entries;
    private Map.Entry entry;

    public KeyIterator(Object source, byte kind) {
        this.source = source;
        this.kind = kind;
    }

    private Iterator entries() {
        if (entries == null) {
            entries = ((KeySetBase) source).delegate.entrySet().iterator();
        }
        return entries;
    }

    @Override
    public boolean hasNext() {
        if (kind == 3) {
            return entries().hasNext();
        }
        if (kind == 2) {
            return ((Iterator) source).hasNext();
        }
        if (nextLine == null && !done) {
            try {
                nextLine = ((BufferedReader) source).readLine();
            } catch (IOException e) {
                throw KeyIterator.<RuntimeException>rethrow(e);
            }
            done = nextLine == null;
        }
        return nextLine != null;
    }

    @Override
    public Object next() {
        if (kind == 3) {
            entry = (Map.Entry) entries().next();
            return entry.getKey();
        }
        if (kind == 2) {
            return ((Iterator) source).next();
        }
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        String line = nextLine;
        nextLine = null;
        return line;
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> E rethrow(Throwable t) throws E {
        throw (E) t;
    }

    @Override
    public void remove() {
        if (kind == 3) {
            Collection values = (Collection) entry.getValue();
            entries().remove();
            ((KeySetBase) source).multimap.totalSize -= values.size();
            values.clear();
            return;
        }
        if (kind != 2) {
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
        ((Iterator) source).remove();
    }
}
