/*
 * What a track selector chose for the renderers: one selection per renderer (null for a renderer
 * left off) and, as info, the tracks the player offers (TrackGroups) with which are selected.
 */
package unnamed;

public final class TrackSelection {
    public final Object[] selections;
    public final Object info;

    public TrackSelection(Object[] selections, Object info) {
        this.selections = selections;
        this.info = info;
    }

    public boolean isRendererEnabled(int index) {
        return selections[index] != null;
    }
}
