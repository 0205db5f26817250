/*
 * A deferred step of the player view: kind 1 re-lays the view out after its surface changed size.
 */
package unnamed;

import androidx.media3.ui.PlayerView;

public final class PlayerViewAction implements Runnable {
    public final PlayerView view;
    public final byte kind;

    public PlayerViewAction(PlayerView view, byte kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        this.view.requestLayout();
        this.view.invalidate();
    }
}
