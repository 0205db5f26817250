/*
 * The kinds of content a playlist holds: live channels, movies, series and series episodes. The
 * code is the number stored in the catalogue database's "tipo" columns and passed as the "tipo"
 * extra between screens (1 movies, 2 series); codigo and id are the same number under the names
 * other callers use. The PIN groups and the per-list signatures name the kinds by this type too:
 * key is the word kept in preferences.
 */
package unnamed;

public enum ContentType {
    VIVO((byte) 0, "vivo"),
    PELICULA((byte) 1, "pelicula"),
    SERIE((byte) 2, "serie"),
    EPISODIO((byte) 3, "episodio");

    /** Read where only the type's helpers are wanted; it is the first constant. */
    public static final ContentType DEFAULT = VIVO;
    public static final EntryList entries = new EntryList(values());

    public final byte code;
    public final byte codigo;
    public final int id;
    public final String key;

    ContentType(byte code, String key) {
        this.code = code;
        this.codigo = code;
        this.id = code;
        this.key = key;
    }

    /** The type stored under code, or null for an unknown code. */
    public static ContentType fromCode(int code) {
        for (ContentType type : values()) {
            if (type.code == code) return type;
        }
        return null;
    }
}
