/*
 * Finds playback that goes on past the end: while playing with a known duration, a position at or
 * past it must end within timeoutMs; message 3 checks again after that long, and a player still
 * playing then gets a stuck-playback error (kind 3, code 1003).
 */
package unnamed;

import android.os.SystemClock;

public final class StreamHandler {
    public final PlaybackHolder owner;
    public final int timeoutMs;
    public boolean waiting;
    public long startTimeMs;

    public StreamHandler(PlaybackHolder owner, int timeoutMs) {
        this.owner = owner;
        this.timeoutMs = timeoutMs;
    }

    public void reset() {
        PlayerEngine player = owner.player;
        MessageHandler handler = owner.stateFlow;
        long durationMs = player.getDuration();
        boolean pastEnd = player.isPlaying() && durationMs != -9223372036854775807L && player.getCurrentPosition() >= durationMs;
        if (!pastEnd) {
            if (waiting) {
                handler.removeMessages(3);
            }
            waiting = false;
            return;
        }
        long now = SystemClock.elapsedRealtime();
        if (!waiting) {
            waiting = true;
            startTimeMs = now;
            handler.handler.sendEmptyMessageDelayed(3, timeoutMs);
        } else if (now - startTimeMs >= timeoutMs) {
            player.reportError(new ExoPlaybackException(2, new StuckPlaybackException(3, timeoutMs), 1003));
        }
    }
}
