/*
 * A track choice made by hand for one track group: the indices of its tracks to play.
 */
package unnamed;

import java.util.List;

public final class TrackOverride {
    public final TrackGroup group;
    public final List trackIndices;

    public TrackOverride(TrackGroup group, List trackIndices) {
        this.group = group;
        this.trackIndices = trackIndices;
    }
}
