/*
 * An enum's values as a read-only list (Kotlin's EnumEntries), in declaration order. EnumEntryList
 * and ReadOnlyArray are the same list under the names some enums' callers use.
 */
package unnamed;

import java.util.AbstractList;
import java.util.RandomAccess;

public class EnumEntries extends AbstractList implements RandomAccess, RemovableMarker {
    private final Object[] values;

    public EnumEntries(Object[] values) {
        this.values = values;
    }

    @Override
    public Object get(int index) {
        if (index < 0 || index >= values.length) {
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + values.length);
        }
        return values[index];
    }

    @Override
    public int size() {
        return values.length;
    }

    public int getSize() {
        return values.length;
    }
}
