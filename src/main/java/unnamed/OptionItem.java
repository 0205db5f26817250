/*
 * One row of the TV options panel: its key (the row's tag and focus target), icon, name, value
 * text, whether it can be chosen (enabled) and opens a sub-level (hasArrow), whether it is the
 * current choice (selected), and what choosing it does (action).
 */
package unnamed;

public final class OptionItem {
    public final String key;
    public final int icon;
    public final String name;
    public final String label;
    public final String value;
    public final boolean enabled;
    public final boolean hasArrow;
    public final boolean flecha;
    public final boolean selected;
    public final Task action;

    public OptionItem(String key, int icon, String name, String value, boolean enabled, boolean hasArrow,
            boolean selected, Task action) {
        this.key = key;
        this.icon = icon;
        this.name = name;
        this.label = name;
        this.value = value;
        this.enabled = enabled;
        this.hasArrow = hasArrow;
        this.flecha = hasArrow;
        this.selected = selected;
        this.action = action;
    }
}
