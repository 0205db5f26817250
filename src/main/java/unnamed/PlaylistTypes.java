/*
 * Finds a playlist type by the key that lists are saved with.
 */
package unnamed;

public abstract class PlaylistTypes {
    public static PlaylistType fromKey(String key) {
        for (PlaylistType type : PlaylistType.values()) {
            if (String.valueOf(type.code).equals(key)) return type;
        }
        return null;
    }
}
