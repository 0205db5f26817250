/*
 * Equality and hashing follow the wrapped value, null included, so wrappers of equal values match
 * as keys in hash-based collections.
 */
package unnamed;

/**
 * Envuelve un valor; si es un {@link ClosedState} se muestra tal cual.
 */
public final class ValueWrapper {

    public static final ValueWrapperCompanion COMPANION = new ValueWrapperCompanion();

    public final Object value;

    public ValueWrapper(Object value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object other) {
        return (other instanceof ValueWrapper) && AppUtils.equalsNullSafe(this.value, ((ValueWrapper) other).value);
    }

    @Override
    public final int hashCode() {
        return this.value == null ? 0 : this.value.hashCode();
    }

    @Override
    public final String toString() {
        if (this.value instanceof ClosedState) {
            return ((ClosedState) this.value).toString();
        } else {
            // E.g. wrapping 5 prints Value(5), and wrapping null prints Value(null).
            return "Value(" + this.value + ')';
        }
    }

}
