/*
 * The constructor sets key and value once in final fields, which are then only read back, and
 * setValue throws, so an entry never changes after creation. Because it is Serializable, writing
 * it out works only when both stored objects are serializable too.
 */
package unnamed;

import java.io.Serializable;

/**
 * Implementación de un map.entry inmutable.
 */
public final class MapPair extends AbstractMapEntry implements Serializable {

    public final Object key;
    public final Object value;

    public MapPair(Object k, Object value) {
        super(0);
        this.key = k;
        this.value = value;
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    /**
     * Esta operación no está soportada para un par.
     *
     * @throws UnsupportedOperationException siempre
     */
    @Override
    public final Object setValue(Object newValue) {
        throw new UnsupportedOperationException();
    }
}
