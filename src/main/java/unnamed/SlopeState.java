/*
 * Lists five slope states; their ordinals follow the declared order.
 */
package unnamed;

public enum SlopeState {
    NINGUNA,
    ASENTANDO_SUBIDA,
    SUBIDA,
    ASENTANDO_BAJADA,
    BAJADA;

    SlopeState() {
    }
}
