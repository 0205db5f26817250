/*
 * Seven playback states; their declaration order sets the ordinal values.
 */
package unnamed;

public enum PlaybackState {
    QUIETO,
    CORRE,
    PAUSA,
    SALE,
    ENTRA,
    VUELVE,
    FIN
}
