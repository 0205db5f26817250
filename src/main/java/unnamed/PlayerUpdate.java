/*
 * What the playback thread tells the player at once (TaskRunnable kind 20): the playback info it
 * reached, how many of the player's pending operations it answers, and the position it jumped to
 * when positionSet.
 */
package unnamed;

public final class PlayerUpdate {
    public PlaybackInfo playbackStatus;
    public int operations;
    public boolean positionSet;
    public long position;

    public PlayerUpdate(PlaybackInfo playbackStatus) {
        this.playbackStatus = playbackStatus;
    }
}
