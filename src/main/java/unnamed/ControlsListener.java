/*
 * Hears the player controls appear and disappear.
 */
package unnamed;

public interface ControlsListener {
    default void onVisibilityChanged(int visibility) {
    }
}
