/*
 * Immutable serializable pair of two arbitrary values, with equality, hashing and text all built
 * from both components, so a pair can serve as a map key or set member.
 */
package unnamed;

import java.io.Serializable;

public final class ValuePair implements Serializable {
    public final Object first;
    public final Object second;

    public ValuePair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object object) {
        if (this != object) {
            if (object instanceof ValuePair) {
                ValuePair pair = (ValuePair) object;
                return AppUtils.areEqual(this.first, pair.first) && AppUtils.areEqual(this.second, pair.second);
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Object firstValue = this.first;
        int i = 0;
        // A null component counts as hash 0; with a first hash of 2 and a second hash of 5 the
        // result is 2*31+5 = 67, so swapped components usually hash differently.
        int hashCode = (firstValue == null ? 0 : firstValue.hashCode()) * 31;
        Object secondValue = this.second;
        if (secondValue != null) {
            i = secondValue.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public final String toString() {
        return "(" + this.first + ", " + this.second + ")";
    }
}
