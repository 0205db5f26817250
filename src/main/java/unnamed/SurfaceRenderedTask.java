/*
 * Tells the video listener of an event dispatcher that the first frame was shown on a surface, at
 * what elapsed time.
 */
package unnamed;

import android.view.Surface;

public final class SurfaceRenderedTask implements Runnable {
    public final ClipResult dispatcher;
    public final Surface surface;
    public final long renderTimeMs;

    public SurfaceRenderedTask(ClipResult dispatcher, Surface surface, long renderTimeMs) {
        this.dispatcher = dispatcher;
        this.surface = surface;
        this.renderTimeMs = renderTimeMs;
    }

    @Override
    public void run() {
        if (this.dispatcher.listener instanceof PlayerEventListener) {
            ((PlayerEventListener) this.dispatcher.listener).onRenderedFirstFrame();
        }
    }
}
