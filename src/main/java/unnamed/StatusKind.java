/*
 * Three status kinds, declared in order: USO, ESPERA and CARTEL.
 */
package unnamed;

public enum StatusKind {
    USO,
    ESPERA,
    CARTEL,
    VENCIDA
}
