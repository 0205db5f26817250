/*
 * Iterator whose subclass computes each next value on demand (Kotlin's AbstractIterator):
 * computeNext either stores nextValue with state 1 (ready) or sets state 2 (done).
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class FileIterator implements Iterator, RemovableMarker {
    /** 0 not computed yet, 1 nextValue is ready, 2 done, 3 computing. */
    public int state;
    public Object nextValue;

    public abstract void computeNext();

    @Override
    public boolean hasNext() {
        if (state == 3) {
            throw new IllegalStateException("Failed requirement.");
        }
        if (state == 0) {
            state = 3;
            computeNext();
        }
        return state == 1;
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        state = 0;
        return nextValue;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
