/*
 * What holds focus in the search results: the section it lies in (null for the single grid) and
 * the item at the focused position (null past the end of the list).
 */
package unnamed;

public final class FocusedItem {
    public final Object section;
    public final Object item;

    public FocusedItem(Object section, Object item) {
        this.section = section;
        this.item = item;
    }
}
