/*
 * Three load states in the declared order CARGANDO, ERROR, CONTENIDO, with ordinals 0 to 2.
 */
package unnamed;

public enum LoadState2 {
    CARGANDO,
    ERROR,
    CONTENIDO
}
