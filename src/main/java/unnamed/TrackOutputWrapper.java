/*
 * Forwards each track-output call unchanged to a delegate; the first format call also runs the
 * start callback once before passing the format on. formatSeen stops later formats from firing it
 * again.
 */
package unnamed;

/**
 * Wraps an underlying track output and notifies a callback on the first format.
 */
public final class TrackOutputWrapper implements TrackOutput {
    public final SelectAction startCallback;
    public final TrackOutput delegate;
    public boolean formatSeen;

    public TrackOutputWrapper(TrackOutput delegate, SelectAction startCallback) {
        this.delegate = delegate;
        this.startCallback = startCallback;
    }

    @Override
    public final void sampleMetadata(long sampleTimeUs, int sampleFlags, int sampleSize, int kID, SampleCryptoData iv) {
        delegate.sampleMetadata(sampleTimeUs, sampleFlags, sampleSize, kID, iv);
    }

    @Override
    public final void sampleData(ParsableByteArray buffer, int offset, int length) {
        // Null arguments throw NullPointerException here before reaching the delegate.
        buffer.getClass();
        delegate.sampleData(buffer, offset, length);
    }

    @Override
    public final int sampleData(DataSource2 input, int offset, boolean append) throws NetworkException {
        input.getClass();
        return delegate.sampleData(input, offset, append);
    }

    @Override
    public final void format(Format format) {
        format.getClass();
        if (!formatSeen) {
            formatSeen = true;
            // The callback runs before the delegate receives the format, so it sees the delegate
            // as it was before the first format.
            startCallback.perform();
        }
        delegate.format(format);
    }
}
