/*
 * The empty, read-only list that EmptyList and the other empty-list names share; INSTANCE is
 * EmptyList.INSTANCE.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.RandomAccess;

public class EmptyCollection extends AbstractList implements RandomAccess, Serializable {
    public static final EmptyCollection INSTANCE = EmptyList.INSTANCE != null ? EmptyList.INSTANCE : new EmptyList();

    EmptyCollection() {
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
