/*
 * A track choice of the player (renderer, group and track, its format, and its label); the
 * default one is "auto": the player picks.
 */
package unnamed;

public final class TrackChoice {
    public final int renderer;
    public final int group;
    public final int track;
    public final Object format;
    public final String label;

    public TrackChoice(int renderer, int group, int track, Object format, String label) {
        this.renderer = renderer;
        this.group = group;
        this.track = track;
        this.format = format;
        this.label = label;
    }
}
