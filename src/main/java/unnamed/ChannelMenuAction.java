/*
 * The choices of a channel's menu, in the order the menu lists them: watch, open the guide,
 * favourite, move it in the favourites, hide it.
 */
package unnamed;

public enum ChannelMenuAction {
    VER,
    GUIA,
    FAVORITO,
    MOVER,
    OCULTAR
}
