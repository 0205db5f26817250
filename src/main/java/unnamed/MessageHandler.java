/*
 * Two player-side helpers in one class. As a handler wrapper it posts and removes messages on a
 * Handler (the stall checks' timers). As the engine's component listener it stands for owner, the
 * PlayerEngine whose renderers, surface and settings report through it: it is the PlaybackListener
 * a renderer's dispatcher (CacheManager(handler, listener)) holds in second, which the posted tasks
 * read back as this class.
 */
package unnamed;

import android.os.Handler;

public final class MessageHandler implements CacheSource, FlagListener, PlaybackListener {
    public final Handler handler;
    public final PlayerEngine owner;

    public MessageHandler(Handler handler) {
        this.handler = handler;
        this.owner = null;
    }

    public MessageHandler(PlayerEngine owner) {
        this.handler = owner.applicationHandler;
        this.owner = owner;
    }

    public void removeMessages(int what) {
        handler.removeMessages(what);
    }

    public boolean sendEmptyMessage(int what) {
        return handler.sendEmptyMessage(what);
    }

    public boolean post(Runnable task) {
        return handler.post(task);
    }
}
