/*
 * The changes of the person's content marks, for the screens that show them: items changes when
 * hidden or favourite categories are written, channels when hidden channels are.
 */
package unnamed;

public final class ContentStore {
    public static final MutableStateHolder items = HiddenCategories.changes;
    public static final MutableStateHolder channels = HiddenItems.changes;

    private ContentStore() {
    }
}
