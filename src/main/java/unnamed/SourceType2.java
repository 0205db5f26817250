/*
 * Enumerates five source kinds, whose declaration order fixes each constant's ordinal.
 */
package unnamed;

public enum SourceType2 {
    SERVIDOR,
    M3U,
    GUIA,
    CLAVE,
    TEXTO
}
