/*
 * What the player is doing.
 */
package unnamed;

public enum PlayerStatus {
    DETENIDO,
    CARGANDO,
    REPRODUCIENDO
}
