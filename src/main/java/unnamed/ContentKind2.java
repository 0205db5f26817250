/*
 * Lists four content kinds, with OTRA at ordinal 0.
 */
package unnamed;

public enum ContentKind2 {

    OTRA,
    CANALES,
    VIDEO,
    GUIA_ABAJO
}
