/*
 * One line of the player's side menu: its role (title, section, note or option), a key that stays
 * the same across rebuilds (focus returns to it), its text and an optional detail, whether it is
 * the selected option, and what a click on it runs.
 */
package unnamed;

public final class Row {
    public final TextRole role;
    public final String key;
    public final String label;
    public final String detail;
    public final boolean selected;
    /** A Task or a Runnable; null for lines that do nothing. */
    public final Object clickAction;

    public Row(TextRole role, String key, String label, String detail, boolean selected, Object clickAction) {
        this.role = role;
        this.key = key;
        this.label = label;
        this.detail = detail;
        this.selected = selected;
        this.clickAction = clickAction;
    }
}
