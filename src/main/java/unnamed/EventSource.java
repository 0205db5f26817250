/*
 * Where a diagnosed problem came from: a list, the app itself, the video, or the guide. The
 * diagnostics save its name under "donde".
 */
package unnamed;

public enum EventSource {
    LISTA,
    APP,
    VIDEO,
    GUIA;

    public static final ValueList entries = new ValueList(values());
}
