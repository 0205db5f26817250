/*
 * The subtitle looks a person can choose, kept by name in "estilo_subtitulos".
 */
package unnamed;

public enum SubtitleStyle {
    SOMBRA,
    FONDO,
    AMARILLO,
    AMARILLO_FONDO;

    public static final EntryList entries = new EntryList(values());
}
