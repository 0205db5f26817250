/*
 * A track selection that never adapts: it stays on selectedIndex, which its owner sets.
 */
package unnamed;

public final class FixedTrackSelection extends BaseTrackSelection {
    public int selectedIndex;

    public FixedTrackSelection(TrackGroup group, int[] tracks) {
        super(group, tracks);
    }

    @Override
    public int getSelectedIndex() {
        return selectedIndex;
    }
}
