/*
 * The shared empty, read-only list. Its fields are the same instance.
 */
package unnamed;

public final class EmptyList extends EmptyCollection {
    public static final EmptyList INSTANCE = (EmptyList) EmptyCollection.INSTANCE;
    public static final EmptyList instance = INSTANCE;
    public static final EmptyList EMPTY = INSTANCE;

    EmptyList() {
    }
}
