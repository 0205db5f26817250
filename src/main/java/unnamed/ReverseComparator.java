/*
 * Wraps an Ordering so that it orders in the opposite direction. It compares with the arguments
 * swapped, and reverse() unwraps it instead of nesting wrappers.
 */
package unnamed;

import java.io.Serializable;

public final class ReverseComparator extends Ordering implements Serializable {
    public final Ordering forward;

    public ReverseComparator(Ordering ordering) {
        super(0);
        this.forward = ordering;
    }

    @Override // unnamed.Ordering
    public final Ordering reverse() {
        // Reversing twice returns the original ordering, not a new wrapper.
        return this.forward;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        // Swapping the arguments inverts the sign. For example, if forward gives a<b (negative),
        // this returns positive for (a, b).
        return this.forward.compare(obj2, obj);
    }

    @Override // java.util.Comparator
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ReverseComparator) {
            return this.forward.equals(((ReverseComparator) obj).forward);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Negating the hash gives different values to an ordering and its reverse while staying
        // consistent with equals.
        return -this.forward.hashCode();
    }

    @Override
    public final String toString() {
        return this.forward + ".reverse()";
    }
}
