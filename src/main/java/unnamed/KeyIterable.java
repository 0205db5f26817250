/*
 * A sequence over an iterator that can be walked only once (Kotlin's constrained sequence): a
 * second iterator() throws IllegalStateException.
 */
package unnamed;

import java.util.Iterator;

public final class KeyIterable implements FileIterable {
    private Iterator iterator;

    public KeyIterable(Iterator iterator) {
        this.iterator = iterator;
    }

    @Override
    public synchronized Iterator iterator() {
        Iterator result = iterator;
        if (result == null) {
            throw new IllegalStateException("This sequence can be consumed only once.");
        }
        iterator = null;
        return result;
    }
}
