/*
 * The shared empty, read-only list. Its fields are the same instance.
 */
package unnamed;

public final class EmptyList extends EmptyCollection {
    // Set up inside EmptyCollection's own setup (when that class is read first), it finds
    // EmptyCollection.INSTANCE still unset and makes the instance that EmptyCollection then takes.
    public static final EmptyList INSTANCE = EmptyCollection.INSTANCE != null ? (EmptyList) EmptyCollection.INSTANCE : new EmptyList();
    public static final EmptyList instance = INSTANCE;
    public static final EmptyList EMPTY = INSTANCE;

    EmptyList() {
    }
}
