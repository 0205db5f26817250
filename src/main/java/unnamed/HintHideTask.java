/*
 * Hides the double-tap hint of the phone's control bar when its time is up.
 */
package unnamed;

import android.view.View;

public final class HintHideTask implements Runnable {
    public final View hint;

    public HintHideTask(View hint) {
        this.hint = hint;
    }

    @Override
    public final void run() {
        if (hint != null) {
            hint.setVisibility(View.GONE);
        }
    }
}
