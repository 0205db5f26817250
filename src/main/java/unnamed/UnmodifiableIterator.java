/*
 * Iterator that cannot remove (Guava's UnmodifiableIterator): remove always throws
 * UnsupportedOperationException.
 */
package unnamed;

import java.util.Iterator;

public abstract class UnmodifiableIterator implements Iterator {

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }
}
