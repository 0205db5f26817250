/*
 * The two kinds of playlist: an Xtream panel login (server, user, password) and an M3U address.
 * code is the key stored with a list ("tipo" in listas_app.json); COMPANION finds a kind by it.
 */
package unnamed;

public enum PlaylistType {
    XTREAM("xtream"),
    M3U("m3u");

    public static final Companion COMPANION = new Companion();

    public final String code;

    PlaylistType(String code) {
        this.code = code;
    }

    /** Lookup of a kind by its stored code. */
    public static final class Companion {
        private Companion() {
        }

        /** The kind stored under code, or null for an unknown code. */
        public final PlaylistType fromKey(String code) {
            for (PlaylistType type : values()) {
                if (type.code.equals(code)) {
                    return type;
                }
            }
            return null;
        }
    }
}
