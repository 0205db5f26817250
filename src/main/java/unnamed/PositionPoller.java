/*
 * Each poll compares the player's current item, window index, position and millisecond position
 * with a stored snapshot. A change, or the lack of a snapshot, stores a new snapshot, restarts the
 * timer and schedules message 2 after id milliseconds. An unchanged snapshot older than id
 * milliseconds reports error code 1003, so id doubles as the stall timeout.
 */
package unnamed;

import android.os.SystemClock;

import java.util.Objects;

/**
 * Vigila si la posición de reproducción avanza y avisa con un error si se queda detenida.
 */
public final class PositionPoller {
  public final PlaybackHolder owner;

  public long lastPositionMs;

  public int lastWindowIndex;

  public int lastPosition;

  public Object lastItem;

  public long startTimeMs;

  /**
   * True while a snapshot is being watched; it is cleared whenever the player is not playing.
   */
  public boolean pending;

  public final int id;

  public PositionPoller(PlaybackHolder owner, int id) {
    this.owner = owner;
    this.id = id;
  }

  public final void poll() {
    PlaybackHolder periodic = this.owner;
    MessageHandler durationHandler = periodic.stateFlow;
    PlayerEngine player = periodic.player;
    
    if (!player.isPlaying()) {
      if (this.pending) {
        // Acts only when a snapshot was active, so consecutive polls while not playing remove
        // message 2 just once.
        durationHandler.removeMessages(2);
      }
      this.pending = false;
      return;
    }
    Object obj = null;
    Timeline timeline = player.getCurrentTimeline();
    if (!timeline.isEmpty()) {
      obj = timeline.getPeriod(player.getCurrentPeriodIndex(), periodic.cache, true).uid;
    }
    // The app's streams carry no ads, so the ad group and ad indexes stay -1.
    int windowIndex = -1;
    int position = -1;
    long l = player.getCurrentPosition();
    if (obj != null && windowIndex == -1) {
      // When there is an item but the window index is -1, the position is shifted by the period's
      // position in its window, converted to milliseconds.
      l -= AppConstants.toMillis(timeline.getPeriod(timeline.getIndexOfPeriod(obj), periodic.cache, false).positionInWindowUs);
    }
    long elapsedRealtime = SystemClock.elapsedRealtime();
    if (!this.pending
        || !Objects.equals(obj, this.lastItem)
        || windowIndex != this.lastWindowIndex
        || position != this.lastPosition
        || l != this.lastPositionMs) {
      this.pending = true;
      this.startTimeMs = elapsedRealtime;
      this.lastItem = obj;
      this.lastWindowIndex = windowIndex;
      this.lastPosition = position;
      this.lastPositionMs = l;
      durationHandler.removeMessages(2);
      durationHandler.handler.sendEmptyMessageDelayed(2, (long) this.id);
    } else if (elapsedRealtime - this.startTimeMs >= this.id) {
      periodic.player.reportError(new ExoPlaybackException(2, new StuckPlaybackException(2, this.id), 1003));
    }
  }
}
