/*
 * The shared empty map under another name.
 */
package unnamed;

public final class EmptyEntryMap {
    public static final EmptyMap INSTANCE = EmptyMap.INSTANCE;

    private EmptyEntryMap() {
    }
}
