/*
 * The shared empty list and set under the names some callers use.
 */
package unnamed;

public final class EmptyCollections {
    public static final EmptyList LIST = EmptyList.INSTANCE;
    public static final EmptySet SET = EmptySet.INSTANCE;
    public static final EmptySet EMPTY_SET = EmptySet.INSTANCE;

    private EmptyCollections() {
    }
}
