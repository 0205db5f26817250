/*
 * Immutable value holding a chosen string, the previous ListEntry and a disabled flag. equals
 * compares all three null-tolerantly, and hashCode agrees with it. The one-argument constructor
 * leaves previous null and disabled false.
 */
package unnamed;

public final class ProbeState {

    public final String chosen;

    public final ListEntry previous;

    public final boolean disabled;

    public ProbeState(String str) {
        this((ListEntry) null, str, false);
    }

    public ProbeState(ListEntry listEntry, String str, boolean z) {
        this.chosen = str;
        this.previous = listEntry;
        this.disabled = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProbeState)) {
            return false;
        }
        ProbeState probeState = (ProbeState) obj;
        return AppUtils.equalsNullSafe(this.chosen, probeState.chosen) && AppUtils.equalsNullSafe(this.previous, probeState.previous) && this.disabled == probeState.disabled;
    }

    @Override
    public final int hashCode() {
        String str = this.chosen;
        int hashCode = str == null ? 0 : str.hashCode();
        ListEntry listEntry = this.previous;
        // The hash is (31 * chosenHash + previousHash) * 31 + Boolean.hashCode(disabled), using 0
        // for null fields.
        return Boolean.hashCode(this.disabled) + (((hashCode * 31) + (listEntry != null ? listEntry.hashCode() : 0)) * 31);
    }

    @Override
    public final String toString() {
        // The Spanish labels elegida, antes and apagada stand for chosen, previous and disabled.
        return "Prueba(elegida=" + this.chosen + ", antes=" + this.previous + ", apagada=" + this.disabled + ")";
    }
}
