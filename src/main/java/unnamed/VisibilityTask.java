/*
 * Runnable for the seek indicator. Mode 0 makes the view invisible, and any other mode calls
 * hide(true) on it.
 */
package unnamed;

import android.view.View;

public final class VisibilityTask implements Runnable {
    public final byte mode;
    public final SeekIndicatorView view;

    public VisibilityTask(SeekIndicatorView view, byte mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0 -> view.setVisibility(View.INVISIBLE);
            default -> view.hide(true);
        }
    }
}
