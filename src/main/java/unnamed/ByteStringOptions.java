/*
 * Exposes the array i as a random-access list of ByteString items (okio's Options), with the
 * parallel int array j kept alongside. Lookups turn away non-ByteString arguments before handing
 * off to AbstractReadOnlyList.
 */
package unnamed;

import java.util.RandomAccess;

public final class ByteStringOptions extends AbstractReadOnlyList implements RandomAccess {
    public final ByteString[] i;
    public final int[] j;

    public ByteStringOptions(ByteString[] items, int[] itemIndices) {
        super(0);
        this.i = items;
        this.j = itemIndices;
    }

    @Override
    public final int size2() {
        return this.i.length;
    }

    @Override
    public final boolean contains(Object o) {
        // A non-ByteString argument can never be an element, so it is answered here without calling
        // into AbstractReadOnlyList.
        if (!(o instanceof ByteString)) {
            return false;
        }
        return super.contains((ByteString) o);
    }

    @Override
    public final Object get(int index) {
        return this.i[index];
    }

    @Override
    public final int indexOf(Object o) {
        if (!(o instanceof ByteString)) {
            return -1;
        }
        return super.indexOf((ByteString) o);
    }

    @Override
    public final int lastIndexOf(Object o) {
        if (!(o instanceof ByteString)) {
            return -1;
        }
        return super.lastIndexOf((ByteString) o);
    }
}
