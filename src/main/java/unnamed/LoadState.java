/*
 * Four load states with no fields or behaviour of their own.
 */
package unnamed;

public enum LoadState {
    CARGANDO,
    LISTA,
    SIN_EPISODIOS,
    ERROR;

    private LoadState() {
    }
}
