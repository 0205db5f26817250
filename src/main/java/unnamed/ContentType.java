/*
 * The kinds of content a playlist holds: live channels, movies, series and series episodes. The
 * code is the number stored in the catalogue database's "tipo" columns and passed as the "tipo"
 * extra between screens (1 movies, 2 series); codigo and id are the same number under the names
 * other callers use.
 */
package unnamed;

public enum ContentType {
    VIVO((byte) 0),
    PELICULA((byte) 1),
    SERIE((byte) 2),
    EPISODIO((byte) 3);

    /** Read where only the type's helpers are wanted; it is the first constant. */
    public static final ContentType DEFAULT = VIVO;
    public static final EntryList entries = new EntryList(values());

    public final byte code;
    public final byte codigo;
    public final int id;

    ContentType(byte code) {
        this.code = code;
        this.codigo = code;
        this.id = code;
    }

    /** The type stored under code, or null for an unknown code. */
    public static ContentType fromCode(int code) {
        for (ContentType type : values()) {
            if (type.code == code) return type;
        }
        return null;
    }
}
