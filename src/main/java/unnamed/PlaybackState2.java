/*
 * The state of playback as the screens show it: nothing playing, loading, playing, paused, no
 * signal (the stream failed or the network is gone) and ended.
 */
package unnamed;

public enum PlaybackState2 {
    NADA,
    CARGANDO,
    REPRODUCIENDO,
    PAUSA,
    SIN_SENAL,
    TERMINO
}
