/*
 * Tells an analytics listener that the audio decoder is ready (event 1008): its name, how long it
 * took to set up and when it was ready.
 */
package unnamed;

public final class DecoderReadyEvent implements ListenerEvent {
    public final PlaybackSnapshot snapshot;
    public final String decoderName;
    public final long initializationDurationMs;
    public final long initializedTimestampMs;

    public DecoderReadyEvent(PlaybackSnapshot snapshot, String decoderName, long initializationDurationMs, long initializedTimestampMs) {
        this.snapshot = snapshot;
        this.decoderName = decoderName;
        this.initializationDurationMs = initializationDurationMs;
        this.initializedTimestampMs = initializedTimestampMs;
    }

    @Override
    public void invoke(Object listener) {
        ((AnalyticsListener) listener).onDecoderName(snapshot, decoderName);
    }
}
