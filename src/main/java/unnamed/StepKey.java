/*
 * Immutable key made of a cell index plus window and reference longs. It compares field by field,
 * hashes all three fields, and prints them with Spanish labels.
 */
package unnamed;

public final class StepKey {
    public final int cell;
    public final long reference;
    public final long window;

    /**
     * Arguments come in the order cell, window, reference, which differs from the order the fields
     * are declared in.
     */
    public StepKey(int cell, long window, long reference) {
        this.cell = cell;
        this.window = window;
        this.reference = reference;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StepKey)) {
            return false;
        }
        StepKey step = (StepKey) obj;
        return this.cell == step.cell && this.window == step.window && this.reference == step.reference;
    }

    @Override
    public final int hashCode() {
        // All three fields feed the hash, so keys that are equal under equals always hash alike.
        return Long.hashCode(this.reference) + Strings.combine(Integer.hashCode(this.cell) * 31, 31, this.window);
    }

    @Override
    public final String toString() {
        return "Paso(celda=" + this.cell + ", ventana=" + this.window + ", ref=" + this.reference + ")";
    }
}
