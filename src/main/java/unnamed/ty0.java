/*
 * Exposes the array i as a random-access list of bi items, with the parallel int array j kept
 * alongside. Lookups turn away non-bi arguments before handing off to AbstractReadOnlyList.
 */
package unnamed;

import java.util.RandomAccess;

public final class ty0 extends AbstractReadOnlyList implements RandomAccess {
    public final bi[] i;
    public final int[] j;

    public ty0(bi[] items, int[] itemIndices) {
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
        // A non-bi argument can never be an element, so it is answered here without calling into
        // AbstractReadOnlyList.
        if (!(o instanceof bi)) {
            return false;
        }
        return super.contains((bi) o);
    }

    @Override
    public final Object get(int index) {
        return this.i[index];
    }

    @Override
    public final int indexOf(Object o) {
        if (!(o instanceof bi)) {
            return -1;
        }
        return super.indexOf((bi) o);
    }

    @Override
    public final int lastIndexOf(Object o) {
        if (!(o instanceof bi)) {
            return -1;
        }
        return super.lastIndexOf((bi) o);
    }
}
