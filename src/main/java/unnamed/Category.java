/*
 * Content kinds as the PIN groups and the per-list signatures name them: the code is the catalogue
 * number of the kind and the key the word kept in preferences.
 */
package unnamed;

public enum Category {
    VIVO((byte) 0, "vivo"),
    PELICULA((byte) 1, "pelicula"),
    SERIE((byte) 2, "serie"),
    EPISODIO((byte) 3, "episodio");

    public final byte code;
    public final String key;

    Category(byte code, String key) {
        this.code = code;
        this.key = key;
    }
}
