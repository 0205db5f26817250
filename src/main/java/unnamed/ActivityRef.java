/*
 * The live screen that a channel row's actions (tune, play, favourite, scroll to it) run on.
 */
package unnamed;

import app.nucleo.ui.VivoActivity;

public final class ActivityRef {
    public final VivoActivity activity;

    public ActivityRef(VivoActivity activity) {
        this.activity = activity;
    }
}
