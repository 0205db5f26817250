/*
 * Finds buffering that never ends: while the player wants to play and is buffering, the buffered
 * position must move within timeoutMs; message 1 on the holder's handler checks again after that
 * long, and if nothing moved the player gets a stuck-playback error (kind 1, code 1003).
 */
package unnamed;

import android.os.SystemClock;

public final class ChannelHandler {
    public final PlaybackHolder owner;
    public final int timeoutMs;
    public boolean waiting;
    public long lastBufferedMs;
    public long startTimeMs;

    public ChannelHandler(PlaybackHolder owner, int timeoutMs) {
        this.owner = owner;
        this.timeoutMs = timeoutMs;
    }

    public void reset() {
        PlayerEngine player = owner.player;
        MessageHandler handler = owner.stateFlow;
        if (!player.isPlayRequested() || player.getPlaybackState() != 2) {
            if (waiting) {
                handler.removeMessages(1);
            }
            waiting = false;
            return;
        }
        long now = SystemClock.elapsedRealtime();
        long buffered = player.getBufferedPosition();
        if (!waiting || buffered != lastBufferedMs) {
            waiting = true;
            lastBufferedMs = buffered;
            startTimeMs = now;
            handler.removeMessages(1);
            handler.handler.sendEmptyMessageDelayed(1, timeoutMs);
        } else if (now - startTimeMs >= timeoutMs) {
            player.reportError(new ExoPlaybackException(2, new StuckPlaybackException(1, timeoutMs), 1003));
        }
    }
}
