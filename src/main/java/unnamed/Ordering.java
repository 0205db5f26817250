/*
 * A comparator with Guava's Ordering operations: reverse gives the opposite order.
 */
package unnamed;

import java.util.Comparator;

public abstract class Ordering implements Comparator {

    protected Ordering(int unused) {
    }

    /** The opposite order. */
    public Ordering reverse() {
        return new ReverseComparator(this);
    }
}
