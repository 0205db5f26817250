/*
 * What the player's info card shows: nothing, or the detail of what plays.
 */
package unnamed;

public enum EstadoCartel {
    NADA,
    DETALLE
}
