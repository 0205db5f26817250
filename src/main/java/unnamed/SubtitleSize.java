/*
 * The subtitle sizes a person can choose, kept by ordinal in "tamano_subtitulos".
 */
package unnamed;

public enum SubtitleSize {
    CHICO,
    MEDIANO,
    GRANDE
}
