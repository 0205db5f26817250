/*
 * The player's current tracks: each group with which of its formats are supported and selected.
 * groups and tracks are the same list (the menus use one name, the listeners the other).
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class TrackGroups {
    public static final TrackGroups EMPTY = new TrackGroups(Collections.emptyList());
    public final List groups;
    public final List tracks;

    public TrackGroups(List groups) {
        this.groups = Collections.unmodifiableList(groups);
        this.tracks = this.groups;
    }

    public boolean isTypeSelected(int trackType) {
        for (Object group : this.groups) {
            TrackGroup trackGroup = (TrackGroup) group;
            if (trackGroup.type == trackType && trackGroup.isSelected()) {
                return true;
            }
        }
        return false;
    }
}
