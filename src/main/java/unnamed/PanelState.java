/*
 * The state the settings pane of one list shows: its guide, how many channels it has (the guide's
 * count when larger), how many guide days are missing and whether its source looks usable.
 */
package unnamed;

public final class PanelState {
    public final SourceState guide;
    public final int channels;
    public final int pendingDays;
    public final boolean available;

    public PanelState(SourceState guide, int channels, int pendingDays, boolean available) {
        this.guide = guide;
        this.channels = channels;
        this.pendingDays = pendingDays;
        this.available = available;
    }
}
