/*
 * The shared empty sequence under another name.
 */
package unnamed;

public final class EmptySequence {
    public static final EmptyIterable INSTANCE = EmptyIterable.INSTANCE;

    private EmptySequence() {
    }
}
