/*
 * The install triggers in declaration order.
 */
package unnamed;

import java.util.AbstractList;

public final class TriggerList extends AbstractList<Object> {
    public final Object[] values;

    public TriggerList(Object[] values) {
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
