/*
 * Hears the player controls ask for full screen (or leave it).
 */
package unnamed;

public interface ControllerCallback {
    default void onFullScreenModeChanged(boolean isFullScreen) {
    }
}
