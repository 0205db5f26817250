/*
 * The language a track is taken to be in, as the app tells its tracks apart: Spanish of Spain,
 * Latin-American Spanish, Spanish of no stated region, English, or any other.
 */
package unnamed;

public enum LanguageCategory {
    ESPANA,
    LATINO,
    ESPANOL,
    INGLES,
    OTRO
}
