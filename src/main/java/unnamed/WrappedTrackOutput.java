/*
 * Passes a video track's output on, keeping the last format it was given.
 */
package unnamed;

public final class WrappedTrackOutput implements TrackOutput {
    public final TrackOutput delegate;
    public Format format;

    public WrappedTrackOutput(TrackOutput delegate) {
        this.delegate = delegate;
    }

    @Override
    public void format(Format format) {
        this.format = format;
        this.delegate.format(format);
    }

    @Override
    public int sampleData(DataSource2 input, int length, boolean allowEndOfInput) throws NetworkException {
        return this.delegate.sampleData(input, length, allowEndOfInput);
    }

    @Override
    public void sampleData(ParsableByteArray data, int length, int sampleDataPart) {
        this.delegate.sampleData(data, length, sampleDataPart);
    }

    @Override
    public void sampleMetadata(long timeUs, int flags, int size, int offset, SampleCryptoData cryptoData) {
        this.delegate.sampleMetadata(timeUs, flags, size, offset, cryptoData);
    }
}
