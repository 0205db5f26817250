/*
 * Orders values by running each one through keyFunction and comparing the resulting keys with the
 * inner ordering. Equality and hashing use both parts, so two instances built from equal parts are
 * interchangeable.
 */
package unnamed;

import java.io.Serializable;
import java.util.Arrays;

/* Compares values by the keys that the function extracts from them. */
public final class KeyedComparator2 extends BaseOrdering implements Serializable {
    public final KeyFunction keyFunction;
    public final BaseOrdering comparator;

    public KeyedComparator2(KeyFunction keyFunction, BaseOrdering comparator) {
        // The constant is passed straight to the base ordering.
        super(0);
        this.keyFunction = keyFunction;
        this.comparator = comparator;
    }

    @Override
    public final int compare(Object izquierda, Object derecha) {
        KeyFunction funcion = this.keyFunction;
        // keyFunction runs once for each operand on every comparison, so a sort calls it many
        // times for the same value.
        Object claveIzquierda = funcion.apply(izquierda);
        Object claveDerecha = funcion.apply(derecha);
        return this.comparator.compare(claveIzquierda, claveDerecha);
    }

    @Override
    public final boolean equals(Object objeto) {
        if (objeto != this) {
            if (objeto instanceof KeyedComparator2) {
                KeyedComparator2 otro = (KeyedComparator2) objeto;
                // Two instances are equal only when both the key functions and the orderings are
                // equal, which agrees with hashCode.
                if (this.keyFunction.equals(otro.keyFunction) && this.comparator.equals(otro.comparator)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is taken over the same two parts that equals compares.
        return Arrays.hashCode(new Object[]{this.keyFunction, this.comparator});
    }

    @Override
    public final String toString() {
        // The text is the ordering's own text followed by ".onResultOf(" and the key function's
        // text.
        return this.comparator + ".onResultOf(" + this.keyFunction + ")";
    }
}
