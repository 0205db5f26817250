/*
 * A sequence over an existing iterator, by kind: kind 2 yields the iterator's elements (it can be
 * walked once).
 */
package unnamed;

import java.util.Iterator;

public final class IteratorSequence implements FileIterable {
    public final Iterator source;
    public final byte kind;

    public IteratorSequence(Iterator source, byte kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    public Iterator iterator() {
        return source;
    }
}
