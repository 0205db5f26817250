/*
 * Where playback is when a loader is asked to go on loading: the position, the speed and when
 * the last rebuffer ended.
 */
package unnamed;

public final class PlaybackEvent {
    public final long positionUs;
    public final float speed;
    public final long lastRebufferRealtimeMs;

    public PlaybackEvent(long positionUs, float speed, long lastRebufferRealtimeMs) {
        this.positionUs = positionUs;
        this.speed = speed;
        this.lastRebufferRealtimeMs = lastRebufferRealtimeMs;
    }
}
