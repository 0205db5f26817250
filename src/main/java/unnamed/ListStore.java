/*
 * The changes of the stored lists (added, edited, removed, reordered), for the screens that show
 * them.
 */
package unnamed;

public final class ListStore {
    public static final MutableStateHolder updates = AppState.listChanges;

    private ListStore() {
    }
}
