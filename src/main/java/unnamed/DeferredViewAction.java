package unnamed;

import android.view.View;

/**
 * Runnable that performs a deferred action on a ClipResult. Mode 0 finishes it with both flags
 * true. Any other mode hides its view.
 */
public final class DeferredViewAction implements Runnable {
    public final byte mode;
    public final ClipResult owner;

    public DeferredViewAction(ClipResult clipResult, byte md) {
        this.mode = md;
        this.owner = clipResult;
    }

    @Override
    public final void run() {
        byte b = this.mode;
        ClipResult clipResult = this.owner;
        switch (b) {
            case 0:
                clipResult.finish(true, true);
                return;
            default:
                ((View) clipResult.view).setVisibility(8);
                return;
        }
    }
}
