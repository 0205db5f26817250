/*
 * Tells an analytics listener the bandwidth meter's new estimate (event 1006): how long the loads
 * took, how many bytes they brought and the estimated bitrate.
 */
package unnamed;

public final class BandwidthEvent implements ListenerEvent {
    public final PlaybackSnapshot snapshot;
    public final int totalLoadTimeMs;
    public final long totalBytesLoaded;
    public final long bitrateEstimate;

    public BandwidthEvent(PlaybackSnapshot snapshot, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {
        this.snapshot = snapshot;
        this.totalLoadTimeMs = totalLoadTimeMs;
        this.totalBytesLoaded = totalBytesLoaded;
        this.bitrateEstimate = bitrateEstimate;
    }

    @Override
    public void invoke(Object listener) {
        ((AnalyticsListener) listener).onPositionUpdate(snapshot, totalLoadTimeMs, totalBytesLoaded, bitrateEstimate);
    }
}
