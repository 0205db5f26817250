/*
 * One track of a group as a candidate of the track choice: where it is (renderer group, track
 * group, track index), its format, the parameters it is judged by and its renderer's support
 * level. TypedCallbackWrapper's track selection role builds one per track.
 */
package unnamed;

public final class TrackSample {
    public final int rendererIndex;
    public final TrackGroup group;
    public final int trackIndex;
    public final Format format;
    public final ConfigOptions parameters;
    public final int supportLevel;

    public TrackSample(int rendererIndex, TrackGroup group, int trackIndex, ConfigOptions parameters, int supportLevel) {
        this.rendererIndex = rendererIndex;
        this.group = group;
        this.trackIndex = trackIndex;
        this.format = group.formats[trackIndex];
        this.parameters = parameters;
        this.supportLevel = supportLevel;
    }
}
