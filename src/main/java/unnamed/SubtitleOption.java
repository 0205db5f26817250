/*
 * One choice of the player's options: its title (also read as label), the values to choose from
 * (options, also values, and labels for their detail lines), the one chosen now (selected, also selectedIndex) and what choosing one
 * does (onSelected, also transformer: it gets the chosen index).
 */
package unnamed;

import java.util.List;

public final class SubtitleOption {
    public final String title;
    public final String label;
    public final List options;
    public final List values;
    /** The detail line of each value, when there is one. */
    public final List labels;
    public final int selected;
    public final int selectedIndex;
    public final ObjectTransformer onSelected;
    public final ObjectTransformer transformer;

    public SubtitleOption(String title, List options, int selected, ObjectTransformer onSelected) {
        this.title = title;
        this.label = title;
        this.options = options;
        this.values = options;
        this.labels = options;
        this.selected = selected;
        this.selectedIndex = selected;
        this.onSelected = onSelected;
        this.transformer = onSelected;
    }
}
