/*
 * The shared empty map under another name.
 */
package unnamed;

public final class EmptyMaps {
    public static final EmptyMap INSTANCE = EmptyMap.INSTANCE;

    private EmptyMaps() {
    }
}
