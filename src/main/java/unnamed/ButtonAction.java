/*
 * The buttons an error card can offer, in the order the label tables use: retry, network
 * settings, date settings, check the list, the lists section, next channel, another list, watch
 * anyway, free a connection, not now, and watch the channel now.
 */
package unnamed;

public enum ButtonAction {
    REINTENTAR,
    AJUSTES_RED,
    AJUSTES_FECHA,
    REVISAR_LISTA,
    SUS_LISTAS,
    SIGUIENTE_CANAL,
    OTRA_LISTA,
    VER_IGUAL,
    LIBERAR,
    AHORA_NO,
    VER_CANAL
}
