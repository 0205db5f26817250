/*
 * Walks from start toward end by step and returns boxed or primitive ints; pending records whether
 * a value is still due, and current holds the next one to return.
 */
package unnamed;

import java.util.Iterator;

/**
 * Un iterador sobre un rango de valores de tipo {@code int} con paso fijo.
 */
public final class IntRangeIterator extends IndexIterator implements RemovableMarker {

    public final int step;
    public final int end;
    public boolean pending;
    public int current;

    /**
     * Crea un nuevo iterador dado el inicio, el final y el paso.
     *
     * @param  start El valor inicial del rango.
     * @param  end   El valor final del rango.
     * @param  step  El tamaño del paso del rango.
     */
    public IntRangeIterator(int start, int end, int step) {
        this.step = step;
        this.end = end;
        // The range is empty when start lies past end in the step's direction, and a non-positive
        // step counts as descending.
        this.pending = step > 0
                ? start <= end
                : start >= end;
        // An empty range parks current on end, so the first nextInt sees current == end with
        // pending false and throws.
        this.current = pending
                ? start
                : end;
        this.hasNext = this.hasMore = pending;
    }

    @Override
    public final boolean hasNext() {
        return pending;
    }

    @Override
    public final Object next() {
        // Boxes the value returned by nextInt.
        return nextInt();
    }

    public final int nextInt() {
        int current = this.current;
        // pending clears only when current equals end, so end is the last value returned; e.g. 1
        // to 7 by 3 yields 1, 4 and 7, and then hasNext is false.
        if (current == end) {
            if (pending) {
                pending = false;
                hasNext = hasMore = false;
                return current;
            }
            Exceptions.throwNoSuchElement();
            return 0;
        } else {
            this.current += step;
        }

        return current;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
