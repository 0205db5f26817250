/*
 * Tag of a settings group's content: the divider rule above the group (label) and the group's
 * heading (value), so they can be shown and hidden with the group.
 */
package unnamed;

import android.view.View;

public final class RowTag {
    public final View label;
    public final View value;

    public RowTag(View label, View value) {
        this.label = label;
        this.value = value;
    }
}
