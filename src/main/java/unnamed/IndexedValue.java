/*
 * Immutable pair of an int position and any value, compared and hashed by both.
 */
package unnamed;

public final class IndexedValue {
    public final int index;
    public final Object value;

    public IndexedValue(int index, Object value) {
        this.index = index;
        this.value = value;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IndexedValue)) {
            return false;
        }
        IndexedValue other = (IndexedValue) obj;

        // The index is compared first, so pairs at different positions are unequal whatever their
        // values.
        if (this.index != other.index) {
            return false;
        }

        if (!AppUtils.areEqual(this.value, other.value)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int hash = Integer.hashCode(this.index) * 31;

        Object obj = this.value;
        // Index times 31 plus the value's hash, 0 for null; e.g. index 2 with a null value hashes
        // to 62.
        return hash + (obj == null ? 0 : obj.hashCode());
    }

    public final String toString() {
        return "IndexedValue(index=" + this.index + ", value=" + this.value + ")";
    }
}
