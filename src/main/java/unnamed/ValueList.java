/*
 * The constants of an enum as a read-only list, in declaration order, for callers that walk all of
 * them (ErrorKind.VALUES).
 */
package unnamed;

import java.util.AbstractList;

public final class ValueList extends AbstractList<Object> {
    public final Object[] values;

    public ValueList(Object[] values) {
        this.values = values;
    }

    @Override
    public Object get(int index) {
        return values[index];
    }

    @Override
    public int size() {
        return values.length;
    }
}
