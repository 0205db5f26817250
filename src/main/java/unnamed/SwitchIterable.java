/*
 * Picks an iterator over the stored source by the kind byte: 0 treats it as an object array, 1
 * wraps a TaskRunner2 target's iterator in ReadOnlyIterator, any other value reads it as an
 * ItemList3.
 */
package unnamed;

import java.util.Iterator;

public final class SwitchIterable implements Iterable, RemovableMarker {
    public final byte request;
    public final Object id;

    public SwitchIterable(Object id, byte request) {
        this.request = request;
        this.id = id;
    }

    @Override
    public final Iterator iterator() {
        byte kind = this.request;
        Object source = this.id;
        switch (kind) {
            case 0:
                return new ArrayIterator((Object[]) source);
            case 1:
                return new ReadOnlyIterator(((Iterable) ((TaskRunner2) source).target).iterator());
            default:
                return new ItemListIterator((ItemList3) source);
        }
    }
}
