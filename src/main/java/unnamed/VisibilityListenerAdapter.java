/*
 * The controls' visibility listener of a screen: it hands each change to the controls' owner
 * (controller.updateVisibility), which then tells whoever follows the controls.
 */
package unnamed;

public final class VisibilityListenerAdapter implements VisibilityListener {
    public final PlayerControlView controller;

    public VisibilityListenerAdapter(PlayerControlView controller) {
        this.controller = controller;
    }

    @Override
    public final void onVisibilityChange(int visibility) {
        controller.updateVisibility();
    }
}
