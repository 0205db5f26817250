/*
 * Makes the candidate tracks of one track group for a selector: for renderer group rendererIndex,
 * each track of group with its support level, as a list.
 */
package unnamed;

public interface TrackSelectionFactory {
    ReadableBuffer createTrackSelections(int rendererIndex, TrackGroup group, int[] supportLevels);
}
