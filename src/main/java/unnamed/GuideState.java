/*
 * What the guide screen shows: the grid of channels (GRILLA), the grid while its channels still
 * load (CARGANDO), the notice that the list has no guide (SIN_GUIA) and the notice that the
 * favourites group is empty (FAVORITOS_VACIO).
 */
package unnamed;

public enum GuideState {
    CARGANDO,
    GRILLA,
    SIN_GUIA,
    FAVORITOS_VACIO
}
