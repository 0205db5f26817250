/*
 * A track choice for the player's track selection parameters: in the group (a TrackGroup), the
 * tracks at the given positions.
 */
package unnamed;

import java.util.List;

public final class SourceSelection {
    public final TrackGroup group;
    public final List positions;

    public SourceSelection(TrackGroup group, List positions) {
        this.group = group;
        this.positions = positions;
    }
}
