/*
 * A merged action object of the given kind, made while the shared helpers are set up.
 */
package unnamed;

public final class MultiAction {
    public final byte kind;

    public MultiAction(byte kind) {
        this.kind = kind;
    }
}
