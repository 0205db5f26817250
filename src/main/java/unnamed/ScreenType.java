/*
 * Which face the activation screen shows: the first welcome, waiting for the service to assign a
 * licence, or the licence data (active, trial, expired).
 */
package unnamed;

public enum ScreenType {
    BIENVENIDA,
    ESPERA,
    LICENCIA
}
