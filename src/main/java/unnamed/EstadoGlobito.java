/*
 * The bubble over the home screen's version icon: none, one that says what OK does, or a plain
 * notice.
 */
package unnamed;

public enum EstadoGlobito {
    NADA,
    CON_OK,
    AVISO
}
