/*
 * A track output that can be told whether a sample is still pending on it; DiscardingTrackOutput
 * clears that when it starts discarding.
 */
package unnamed;

public interface TrackSink extends TrackOutput {
    void setPending(boolean pending);
}
