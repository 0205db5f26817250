/*
 * Four artwork kinds as plain constants, with no fields or methods.
 */
package unnamed;

public enum ArtworkKind {
    POSTER,
    TARJETA,
    EPISODIO,
    LOGO
}
