/*
 * Three swipe modes, BRILLO, VOLUMEN and MOVER, in declaration order.
 */
package unnamed;

public enum SwipeMode {
    BRILLO,
    VOLUMEN,
    MOVER
}
