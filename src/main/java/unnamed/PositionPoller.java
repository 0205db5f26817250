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
   * True while a snapshot is being watched; it is cleared whenever player.C() is false.
   */
  public boolean pending;

  public final int id;

  public PositionPoller(PlaybackHolder owner, int id) {
    this.owner = owner;
    this.id = id;
  }

  public final void poll() {
    PlaybackHolder periodic = this.owner;
    um1 durationHandler = periodic.stateFlow;
    u50 player = periodic.player;
    
    if (!player.C()) {
      if (this.pending) {
        // Acts only when a snapshot was active, so consecutive polls while C() is false call d(2)
        // just once.
        durationHandler.d(2);
      }
      this.pending = false;
      return;
    }
    Object obj = null;
    ko1 timeline = player.n();
    if (!timeline.p()) {
      obj = timeline.l(player.k());
    }
    int windowIndex = player.h();
    int position = player.i();
    long l = player.l();
    if (obj != null && windowIndex == -1) {
      // When there is an item but the window index is -1, the position is shifted by the item's
      // offset from timeline.g, converted to milliseconds.
      l -= AppConstants.toMillis(timeline.g(obj, periodic.cache).e);
    }
    (periodic.flowFactory).getClass();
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
      durationHandler.d(2);
      durationHandler.a.sendEmptyMessageDelayed(2, (long) this.id);
    } else if (elapsedRealtime - this.startTimeMs >= this.id) {
      (periodic.source).target.reportError(new ExoPlaybackException(2, new StuckPlaybackException(2, this.id), 1003));
    }
  }
}
