/*
 * Enumerates five on-screen keyboard kinds, whose declaration order fixes each constant's ordinal.
 */
package unnamed;

public enum KeyboardType {
    SERVIDOR,
    M3U,
    GUIA,
    CLAVE,
    TEXTO
}
