/*
 * Why loading a playlist ended without a catalog: no network, the panel rejected the account, the
 * panel paused it, there is no list to load, or another failure (see the event's error type).
 */
package unnamed;

public enum EndReason {
    SIN_CONEXION,
    CUENTA_RECHAZADA,
    PAUSA_PANEL,
    SIN_LISTA,
    FALLA
}
