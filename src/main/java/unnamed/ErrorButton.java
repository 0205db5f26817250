/*
 * A button of an error card: its label, look (null for the default look), icon (0 for none) and
 * what a click does.
 */
package unnamed;

public final class ErrorButton {
    public final String label;
    public final ContactStyle style;
    public final int icon;
    public final Task action;

    public ErrorButton(String label, ContactStyle style, int icon, Task action) {
        this.label = label;
        this.style = style;
        this.icon = icon;
        this.action = action;
    }

    /** The same without an icon (bit 4 of mask) and, with bit 2, in the default look. */
    public ErrorButton(String label, ContactStyle style, Task action, int mask) {
        this(label, (mask & 2) != 0 ? null : style, 0, action);
    }
}
