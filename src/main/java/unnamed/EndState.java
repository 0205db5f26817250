/*
 * What the player's end screen shows: nothing (hidden), the next episode, or similar titles.
 */
package unnamed;

public enum EndState {
    NADA,
    EPISODIO,
    PARECIDAS
}
