/*
 * A pane opened inside the service section (a list's actions, settings, guide source or PIN):
 * its body, its title, the view that opened it, the list it belongs to, the updater that refills
 * it and answers whether the list still exists, and the optional view to focus first.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

public final class PanelSpec {
    public final LinearLayout body;
    public final String title;
    public final View origin;
    public final String key;
    /** Refills the pane; returns false when its list no longer exists. */
    public final Task isValid;
    /** Returns the view to focus when the pane opens, or is null. */
    public final Task focusTarget;

    public PanelSpec(LinearLayout body, String title, View origin, String key, Task isValid, Task focusTarget) {
        this.body = body;
        this.title = title;
        this.origin = origin;
        this.key = key;
        this.isValid = isValid;
        this.focusTarget = focusTarget;
    }
}
