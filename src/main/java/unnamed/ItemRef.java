/*
 * Holds one track, taken by index from a TrackGroups list, together with a position and a string
 * key.
 */
package unnamed;

public final class ItemRef {
    public final TrackGroup item;
    public final String key;
    public final int position;

    public ItemRef(TrackGroups representations, int n, int n2, String string) {
        this.item = (TrackGroup)representations.tracks.get(n);
        this.position = n2;
        this.key = string;
    }
}
