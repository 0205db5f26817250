/*
 * Wraps a track sink and forwards samples to it until discarding starts, then sends them to a
 * separate StreamSampleReader instead. The state begins at PASS_THROUGH; when it is set to
 * DISCARD_AFTER_NEXT_SAMPLE_METADATA, the next sample's metadata still reaches the sink and then
 * the state becomes DISCARDING for good. sink and target hold the same object, and format changes
 * always go to it in any state.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class DiscardingTrackOutput implements TrackOutput {
    public final TrackSink sink;
    public final TrackSink target;
    public final StreamSampleReader discardOutput;
    /**
     * Holds PASS_THROUGH, DISCARD_AFTER_NEXT_SAMPLE_METADATA or DISCARDING, and is read on every
     * call to choose the output.
     */
    public final AtomicReference state;

    public DiscardingTrackOutput(TrackSink trackSink) {
        this.sink = trackSink;
        this.target = trackSink;
        this.discardOutput = new StreamSampleReader();
        this.state = new AtomicReference<>(DiscardState.PASS_THROUGH);
    }

    // Samples go to the discarding output once discarding has started.
    public final TrackOutput activeOutput() {
        if (this.state.get() == DiscardState.DISCARDING) {
            return this.discardOutput;
        }
        return this.target;
    }

    @Override
    public final void sampleMetadata(long timeUs, int flags, int size, int offset, SampleCryptoData crypto) {
        activeOutput().sampleMetadata(timeUs, flags, size, offset, crypto);
        AtomicReference state = this.state;
        // The metadata is written to the current output before this check, so the last sample
        // before the switch is completed on the sink, which is then marked not pending.
        if (state.get() == DiscardState.DISCARD_AFTER_NEXT_SAMPLE_METADATA) {
            this.target.setPending(false);
            state.set(DiscardState.DISCARDING);
        }
    }

    @Override
    public final void sampleData(ParsableByteArray data, int length, int flags) {
        activeOutput().sampleData(data, length, flags);
    }

    @Override
    public final int sampleData(DataSource2 dataSource2, int length, boolean allowEndOfInput) throws NetworkException {
        return activeOutput().sampleData(dataSource2, length, allowEndOfInput);
    }

    @Override
    public final void format(Format request) {
        // Format changes reach the sink even while discarding, so its format stays current.
        this.sink.format(request);
    }

    public final void setSampleOffset(long offset) {
    }

    @Override
    public final void sampleData(ParsableByteArray data, int length) {
        activeOutput().sampleData(data, length);
    }

    public final int readSampleDataFromStream(DataSource2 dataSource2, int length, boolean allowEndOfInput) throws NetworkException {
        return activeOutput().sampleData(dataSource2, length, allowEndOfInput);
    }
}
