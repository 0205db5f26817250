/*
 * The shared empty list under another name.
 */
package unnamed;

public final class EmptyListHolder {
    public static final EmptyList EMPTY = EmptyList.INSTANCE;

    private EmptyListHolder() {
    }
}
