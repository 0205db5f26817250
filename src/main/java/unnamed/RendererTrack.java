/*
 * The text-track output that SegmentEncoder's renderer role hands out for type-3 (text) tracks:
 * every call goes to the wrapped output; decider decides the subtitle formats, and active is set
 * once the extractor also made tracks of another type.
 */
package unnamed;

public final class RendererTrack implements TrackOutput {
    public final TrackOutput delegate;
    public final PlaybackDecider decider;
    public boolean active;
    /** The last format given, and the buffer a sample's re-encoded cues are handed on from. */
    public Format format;
    public final ParsableByteArray scratch = new ParsableByteArray();

    public RendererTrack(TrackOutput delegate, PlaybackDecider decider) {
        this.delegate = delegate;
        this.decider = decider;
    }

    @Override
    public void format(Format format) {
        this.format = format;
        delegate.format(format);
    }

    @Override
    public int sampleData(DataSource2 input, int length, boolean allowEndOfInput) throws NetworkException {
        return delegate.sampleData(input, length, allowEndOfInput);
    }

    @Override
    public void sampleData(ParsableByteArray data, int length, int sampleDataPart) {
        delegate.sampleData(data, length, sampleDataPart);
    }

    @Override
    public void sampleMetadata(long timeUs, int flags, int size, int offset, SampleCryptoData cryptoData) {
        delegate.sampleMetadata(timeUs, flags, size, offset, cryptoData);
    }
}
