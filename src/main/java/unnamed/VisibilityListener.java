/*
 * Hears when the player's controls (PlayerControlView) show or hide.
 */
package unnamed;

public interface VisibilityListener {
    void onVisibilityChange(int visibility);
}
