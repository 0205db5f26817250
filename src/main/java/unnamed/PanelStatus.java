/*
 * Three states, in ordinal order: VENCIDA, NUESTRA, SIN_ENTRAR.
 */
package unnamed;

public enum PanelStatus {
    VENCIDA,
    NUESTRA,
    SIN_ENTRAR
}
