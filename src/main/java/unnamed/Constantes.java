/*
 * Shares one MediaHolder instance, EMPTY_STATE, with every implementer.
 */
package unnamed;

public interface Constantes {
    MediaHolder EMPTY_STATE = new MediaHolder((byte) 7);
}
