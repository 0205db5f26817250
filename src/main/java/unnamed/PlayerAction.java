/*
 * Three playback actions, ALTERNAR, PLAY and PAUSE, carrying no data.
 */
package unnamed;

public enum PlayerAction {
    ALTERNAR,
    PLAY,
    PAUSE
}
