/*
 * The shared empty, read-only list.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.RandomAccess;

public final class SharedEmptyList extends AbstractList implements RandomAccess, Serializable {
    public static final SharedEmptyList i = new SharedEmptyList();

    private SharedEmptyList() {
    }

    @Override
    public final Object get(int index) {
        throw new IndexOutOfBoundsException("Empty list doesn't contain element at index " + index + ".");
    }

    @Override
    public final int size() {
        return 0;
    }

    @Override
    public final String toString() {
        return "[]";
    }
}
