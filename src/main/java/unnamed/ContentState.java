/*
 * Four constants; code that relies on their ordinals depends on this declaration order.
 */
package unnamed;

public enum ContentState {
    CONTENIDO,
    LLEGA,
    RESERVA,
    ESQUELETO;
}
