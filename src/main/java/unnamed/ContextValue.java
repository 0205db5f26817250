/*
 * Immutable wrapper for an int code whose equality, hash and text all derive from that code alone.
 */
package unnamed;

public final class ContextValue implements ResponseOutcome {
    public final int code;

    public ContextValue(int code) {
        this.code = code;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ContextValue)) {
            return false;
        }
        return this.code == ((ContextValue) obj).code;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.code);
    }

    @Override
    public final String toString() {
        // Renders as Contesto(codigo=N), for example Contesto(codigo=7) for code 7.
        return Strings.format("Contesto(codigo=", this.code, ")");
    }
}
