/*
 * The shared empty set under another name.
 */
package unnamed;

public final class EmptyItemSet {
    public static final EmptySet INSTANCE = EmptySet.INSTANCE;

    private EmptyItemSet() {
    }
}
