/*
 * What a track selector chose for one renderer: a track group and the indices of the tracks in it.
 */
package unnamed;

public final class SelectionResult {
    public final TrackGroup group;
    public final int[] tracks;

    public SelectionResult(TrackGroup group, int... tracks) {
        this.group = group;
        this.tracks = tracks;
    }
}
