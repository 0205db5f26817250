/*
 * A map entry whose equality, hash and text follow its key and value (Guava's AbstractMapEntry).
 */
package unnamed;

import java.util.Map;

public abstract class AbstractMapEntry implements Map.Entry {

    protected AbstractMapEntry(int unused) {
    }

    @Override
    public Object setValue(Object value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Map.Entry)) {
            return false;
        }
        Map.Entry that = (Map.Entry) object;
        return AppUtils.equalsNullSafe(getKey(), that.getKey()) && AppUtils.equalsNullSafe(getValue(), that.getValue());
    }

    @Override
    public int hashCode() {
        Object key = getKey();
        Object value = getValue();
        return (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
    }

    @Override
    public String toString() {
        return getKey() + "=" + getValue();
    }
}
