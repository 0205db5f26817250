/*
 * The playback thread as the player's helpers see it: its looper and handler (messages 14 deliver
 * a PlayerMessage, 33 an audio focus change, 34 a volume change), and whether the player was
 * released.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class RendererContext {
    public final Looper playbackLooper;
    public final Handler handler;
    public volatile boolean released;

    public RendererContext(Looper playbackLooper, Handler handler) {
        this.playbackLooper = playbackLooper;
        this.handler = handler;
    }
}
