/*
 * Told by the codec when a video frame was rendered: on the player's handler (messages carry the
 * presentation time in arg1/arg2 below API 30), or through notifyRendered.
 */
package unnamed;

import android.os.Handler;

public abstract class RenderContext {
    public final Handler handler;

    protected RenderContext(Handler handler) {
        this.handler = handler;
    }

    public abstract void notifyRendered(long presentationTimeUs);
}
