/*
 * Declares four constants, CARGANDO through ERROR; ordinals follow this order.
 */
package unnamed;

public enum LoadState3 {
    CARGANDO,
    LISTA,
    SIN_EPISODIOS,
    ERROR
}
