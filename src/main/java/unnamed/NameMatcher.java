/*
 * A ranking key for track indices: false for the track whose key is the one the person chose
 * before (preferredId), true for the others, so the chosen one comes first. Kinds 0 and 1 rank
 * the same way.
 */
package unnamed;

import java.util.List;
import java.util.Objects;

public final class NameMatcher implements ObjectTransformer {
    public final String preferredId;
    public final List trackInfos;
    public final byte kind;

    public NameMatcher(String preferredId, List trackInfos, byte kind) {
        this.preferredId = preferredId;
        this.trackInfos = trackInfos;
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        TrackInfo info = (TrackInfo) trackInfos.get((Integer) value);
        return preferredId == null || !Objects.equals(info.key, preferredId);
    }
}
