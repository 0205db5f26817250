/*
 * One video track as a candidate of the track choice: where it is (renderer group, track group,
 * track index), its format and support level, the parameters and the group of tracks it may adapt
 * with (groupId, selectedTrackIndex), and whether it fits the viewport (isWithinViewport).
 */
package unnamed;

public final class AdaptiveTrack {
    public final int rendererIndex;
    public final TrackGroup group;
    public final int trackIndex;
    public final Format format;
    public final ConfigOptions parameters;
    public final int supportLevel;
    public final String groupId;
    public final int selectedTrackIndex;
    public final boolean isWithinViewport;

    public AdaptiveTrack(int rendererIndex, TrackGroup group, int trackIndex, ConfigOptions parameters, int supportLevel,
            String groupId, int selectedTrackIndex, boolean isWithinViewport) {
        this.rendererIndex = rendererIndex;
        this.group = group;
        this.trackIndex = trackIndex;
        this.format = group.formats[trackIndex];
        this.parameters = parameters;
        this.supportLevel = supportLevel;
        this.groupId = groupId;
        this.selectedTrackIndex = selectedTrackIndex;
        this.isWithinViewport = isWithinViewport;
    }

    /** Whether the track is fully supported by its renderer (level 4). */
    public boolean isSupported() {
        return (supportLevel & 7) == 4;
    }
}
