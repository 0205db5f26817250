/*
 * Hears the position that a drag on the player's timeline (LineaTiempo) let go at, in ms.
 */
package unnamed;

public interface ListenerPosicion {
    void alCambiar(long ms);
}
