/*
 * The zones of the live screen the focus can be in (the channel list, the preview video, the guide
 * below, or any other), with OTRA at ordinal 0.
 */
package unnamed;

public enum FocusZone {

    OTRA,
    CANALES,
    VIDEO,
    GUIA_ABAJO
}
