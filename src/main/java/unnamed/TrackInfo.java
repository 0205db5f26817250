/*
 * What the track choice knows about one track: its category key and shown label, its language
 * group, and whether it is forced, an audio description and the default. A track of a stream
 * being loaded is instead known by its id and whether it carries SHOUTcast metadata.
 */
package unnamed;

import java.util.Objects;

public final class TrackInfo {
    public final String key;
    public final String label;
    public final LanguageCategory category;
    public final boolean forced;
    public final boolean audioDescription;
    public final boolean isDefault;
    public final int id;
    public final boolean isIcyTrack;

    public TrackInfo(String key, String label, LanguageCategory category, boolean forced, boolean audioDescription, boolean isDefault) {
        this.key = key;
        this.label = label;
        this.category = category;
        this.forced = forced;
        this.audioDescription = audioDescription;
        this.isDefault = isDefault;
        this.id = -1;
        this.isIcyTrack = false;
    }

    public TrackInfo(int id, boolean isIcyTrack) {
        this.key = null;
        this.label = null;
        this.category = null;
        this.forced = false;
        this.audioDescription = false;
        this.isDefault = false;
        this.id = id;
        this.isIcyTrack = isIcyTrack;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof TrackInfo)) {
            return false;
        }
        TrackInfo that = (TrackInfo) other;
        return this.id == that.id && this.isIcyTrack == that.isIcyTrack && Objects.equals(this.key, that.key)
                && Objects.equals(this.label, that.label) && this.category == that.category
                && this.forced == that.forced && this.audioDescription == that.audioDescription
                && this.isDefault == that.isDefault;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.id, this.isIcyTrack, this.key, this.label, this.category, this.forced);
    }
}
