/*
 * A message meant for the playback thread. deliver marks it sent once, then either posts it to the
 * player's handler or, if the player can no longer run it, wakes any thread waiting on this
 * message.
 */
package unnamed;

import android.os.Looper;

public final class PlayerMessage {
    public short messageType;
    public Object payload;
    public boolean sent;

    public final RendererContext player;
    public final MessageTarget target;

    public final Looper looper;

    public PlayerMessage(RendererContext player, MessageTarget target, Timeline timeline, int type, Looper looper) {
        this.player = player;
        this.target = target;
        this.looper = looper;
    }

    public final synchronized void wakeUp(boolean reset) {
        // Wakes every thread blocked in wait() on this object's monitor. That is why the method is
        // synchronized.
        notifyAll();
    }

    // Entrega el mensaje al hilo de reproducción; si el reproductor ya se liberó, solo despierta a quien espera.
    public final void deliver() {
        // A message may be delivered only once, and a second call fails this state check.
        DimensionUtils.checkState(!sent);
        sent = true;
        RendererContext player = this.player;
        // A released player or a dead playback thread would never process the message, so waiters
        // are woken instead of being left blocked.
        if (player.released || !player.playbackLooper.getThread().isAlive()) {
            Logger.warn("ExoPlayerImplInternal", "Ignoring messages sent after release.");
            wakeUp(false);
        } else {
            player.handler.obtainMessage(14, this).sendToTarget();
        }
    }
}
