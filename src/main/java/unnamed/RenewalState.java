/*
 * Four states, declared in the order NADA, RENOVAR, VOLVIO, GUARDADO.
 */
package unnamed;

public enum RenewalState {
    NADA,
    RENOVAR,
    VOLVIO,
    GUARDADO
}
