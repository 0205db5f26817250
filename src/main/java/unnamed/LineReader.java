/*
 * A sequence over an existing source, by kind: kind 0 reads an Iterable's elements in order.
 */
package unnamed;

import java.util.Iterator;

public final class LineReader implements FileIterable {
    public final Object source;
    public final byte kind;

    public LineReader(Object source, byte kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    public Iterator iterator() {
        switch (kind) {
            case 0:
                return ((Iterable) source).iterator();
            default:
                throw new IllegalStateException("LineReader kind " + kind);
        }
    }
}
