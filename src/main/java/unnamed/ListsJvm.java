/*
 * The shared empty list under another name.
 */
package unnamed;

public final class ListsJvm {
    public static final EmptyList emptyList = EmptyList.INSTANCE;

    private ListsJvm() {
    }
}
