/*
 * Where playback was or is, for a position jump: the window and period, the position and the
 * content position in milliseconds.
 */
package unnamed;

public final class PlaybackPosition {
    public final int windowIndex;
    public final int periodIndex;
    public final long positionMs;
    public final long contentPositionMs;

    public PlaybackPosition(int windowIndex, int periodIndex, long positionMs, long contentPositionMs) {
        this.windowIndex = windowIndex;
        this.periodIndex = periodIndex;
        this.positionMs = positionMs;
        this.contentPositionMs = contentPositionMs;
    }
}
