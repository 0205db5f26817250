/*
 * What every HLS playlist holds: the address other addresses in it are resolved against, its tag
 * lines, and whether it says (EXT-X-INDEPENDENT-SEGMENTS) that its segments can each be
 * decoded on their own.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public abstract class PlaylistBase {
    public final String baseUrl;
    public final List tags;
    public final boolean independentSegmentsTag;

    protected PlaylistBase(String baseUrl, List tags, boolean hasIndependentSegments) {
        this.baseUrl = baseUrl;
        this.tags = Collections.unmodifiableList(tags);
        this.independentSegmentsTag = hasIndependentSegments;
    }
}
