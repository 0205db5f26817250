/*
 * Clicks of the phone episode panel: kind 0 (the close button) closes it, kind 1 (the season
 * label) opens the season choice.
 */
package unnamed;

import android.view.View;

public final class CloseClickListener implements View.OnClickListener {
    public final EpisodeListController controller;
    public final byte kind;

    public CloseClickListener(EpisodeListController controller, byte kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            controller.hide();
        } else {
            controller.selector.show();
        }
    }
}
