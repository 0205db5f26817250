/*
 * Handles clicks from several VivoActivity views with one class, choosing the action from the byte
 * given at construction.
 */
package unnamed;

import android.view.View;

import app.nucleo.ui.VivoActivity;

public final class VivoClickListener implements View.OnClickListener {
    /**
     * 0 and 1 move the channel with false and true, 2 finishes moving and 3 focuses the guide. 4
     * tunes the guide channel, and any other value plays the selection or opens the player.
     */
    public final byte action;
    public final VivoActivity activity;

    public VivoClickListener(VivoActivity activity, byte b) {
        this.action = b;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i;
        byte b = this.action;
        VivoActivity activity = this.activity;
        switch (b) {
            case 0:
                i = VivoActivity.DEFAULT_INDEX2;
                activity.moveChannel(false);
                return;
            case 1:
                i = VivoActivity.DEFAULT_INDEX2;
                activity.moveChannel(true);
                return;
            case 2:
                i = VivoActivity.DEFAULT_INDEX2;
                activity.finishMoving();
                return;
            case 3:
                i = VivoActivity.DEFAULT_INDEX2;
                activity.focusGuideIfNeeded();
                return;
            case 4:
                // Does nothing when no guide channel is set.
                StreamItem guideChannel = activity.guideChannel;
                if (guideChannel != null) {
                    activity.tuneChannel(guideChannel, false);
                    return;
                }
                return;
            default:
                i = VivoActivity.DEFAULT_INDEX2;
                // A selection takes priority. Otherwise the fullscreen player opens only when a
                // current channel exists and is active.
                if (activity.hasSelection()) {
                    activity.playSelectedChannel();
                    return;
                }
                StreamPlayer player = StreamPlayer.INSTANCE;
                ActivityConfig current = StreamPlayer.currentChannel;
                if (current != null && current.active) {
                    activity.openFullscreenPlayer();
                }
                return;
        }
    }
}
