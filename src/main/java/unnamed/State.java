/*
 * Where a watched stream stands for its usage session (Session.onStateChange, by ordinal): nothing
 * yet, loading (a stall once playing), playing, paused by the person, ended, and no signal.
 */
package unnamed;

public enum State {
    NADA,
    CARGANDO,
    REPRODUCIENDO,
    PAUSA,
    TERMINO,
    SIN_SENAL
}
