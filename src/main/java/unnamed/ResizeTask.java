/*
 * A Runnable bound to one AspectRatioFrameLayout; each run clears its pending flag.
 */
package unnamed;

import androidx.media3.ui.AspectRatioFrameLayout;

public final class ResizeTask implements Runnable {
    public final AspectRatioFrameLayout view;
    public boolean pending;

    public ResizeTask(AspectRatioFrameLayout view) {
        this.view = view;
    }

    @Override
    public final void run() {
        this.pending = false;
        int layoutConstant = AspectRatioFrameLayout.d;
    }
}
