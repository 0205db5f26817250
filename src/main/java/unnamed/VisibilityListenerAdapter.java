/*
 * The controls' visibility listener of a player view: it hands each change to the view that owns
 * the controls (controller.updateVisibility), which then tells whoever follows the controls.
 */
package unnamed;

import androidx.media3.ui.PlayerView;

public final class VisibilityListenerAdapter implements VisibilityListener {
    public final PlayerView controller;

    public VisibilityListenerAdapter(PlayerView controller) {
        this.controller = controller;
    }

    @Override
    public final void onVisibilityChange(int visibility) {
        controller.updateVisibility();
    }
}
