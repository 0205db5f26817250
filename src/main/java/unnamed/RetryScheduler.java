/*
 * Checks the player on each schedule call and starts a timer when it is active but stalled, with a
 * sub-state other than 0 or 1. A change of sub-state restarts the timer. A call made after delayMs
 * in the same state posts an error event.
 */
package unnamed;

import android.os.SystemClock;

// Vigila si la reproducción sigue detenida en el mismo estado más allá
// de un tiempo límite; al superarlo, envía un evento de error.
public final class RetryScheduler {
    public final PlaybackHolder host;
    public final int delayMs;
    public boolean waiting;
    /**
     * Sub-state seen when the current wait began.
     */
    public int lastState;

    /**
     * Time, in elapsed realtime, when the current wait began.
     */
    public long lastTimeMs;

    public RetryScheduler(PlaybackHolder host, int thresholdMs) {
        this.host = host;
        this.delayMs = thresholdMs;
    }

    public final void schedule() {
        PlaybackHolder h = host;
        MessageHandler messageHandler = h.stateFlow;
        PlayerEngine p = h.player;

        int state = p.getSuppressionReason();
        boolean stalled = p.isPlayRequested()
                && p.getPlaybackState() != 1
                && p.getPlaybackState() != 4
                && state != 1
                && state != 0;
        
        if (!stalled) {
            // Cancels the pending timer message when the player is no longer stalled.
            if (waiting) messageHandler.removeMessages(4);
            waiting = false;
            return;
        }

        long now = SystemClock.elapsedRealtime();
        int delay = delayMs;

        // A new stall, or a change of sub-state, restarts the clock: with delayMs 5000, a stall
        // first seen at time 0 queues message 4 for 5000 ms later.
        if (!waiting || lastState != state) {
            waiting = true; lastTimeMs = now; lastState = state;
            messageHandler.removeMessages(4);
            messageHandler.handler.sendEmptyMessageDelayed(4, delay);
            return;
        }

        long stalledFor = now - lastTimeMs;
        // A call at 5000 ms or later in the same state posts the error; waiting and lastTimeMs
        // stay as they are, so each later call in that state posts again.
        if (stalledFor >= delay) {
            // Superó el límite: se notifica el error
            h.player.reportError(new ExoPlaybackException(2, new StuckPlaybackException(4, delay), 1003));
        }
    }

}
