/*
 * Reconciles the shared StreamPlayer with the activity's state when the message queue goes idle,
 * reading StreamPlayer's static fields directly.
 */
package unnamed;

import android.os.MessageQueue;

import app.nucleo.ui.VivoActivity;

// Idle handler for VivoActivity: clears visibleToUser, then, while the activity
// is active and not finishing or destroyed, releases or acquires the StreamPlayer.
public final class IdleLaunchHandler implements MessageQueue.IdleHandler {
  public final VivoActivity activity;

  public IdleLaunchHandler(final VivoActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean queueIdle() {
    this.activity.visibleToUser = false;
    final StreamPlayer instance = StreamPlayer.INSTANCE;
    final boolean ready = this.activity.activeInForeground && !this.activity.isFinishing() && !this.activity.isDestroyed();
    if (ready) {
      // Only a player with no currentChannel and nonzero visibility is released; if releasePlayer
      // leaves player null, the check below obtains a new one in the same pass.
      if (StreamPlayer.player != null && StreamPlayer.currentChannel == null) {
        final int visibility = StreamPlayer.visibility;
        if (visibility != 0) {
          StreamPlayer.releasePlayer();
        }
      }
    }
    if (StreamPlayer.player == null && ready) {
      StreamPlayer.getPlayer();
    }
    // Returning false removes this handler from the queue, so it runs only once.
    return false;
  }
}
