/*
 * Enum of three switch modes, PASAR, RETENER and CORTAR, with no fields or methods.
 */
package unnamed;

public enum SwitchMode {
    PASAR,
    RETENER,
    CORTAR
}
