/*
 * TrackOutput that tells onSample the time of each sample before handing it on unchanged.
 */
package unnamed;

public final class GatedOutput implements TrackOutput {
    public final TrackOutput output;
    public final FunctionRef onSample;

    public GatedOutput(TrackOutput output, FunctionRef onSample) {
        this.output = output;
        this.onSample = onSample;
    }

    @Override
    public void format(Format format) {
        output.format(format);
    }

    @Override
    public int sampleData(DataSource2 input, int length, boolean allowEndOfInput) throws NetworkException {
        return output.sampleData(input, length, allowEndOfInput);
    }

    @Override
    public void sampleData(ParsableByteArray data, int length, int flags) {
        output.sampleData(data, length, flags);
    }

    @Override
    public void sampleMetadata(long timeUs, int flags, int size, int offset, SampleCryptoData cryptoData) {
        onSample.invoke(timeUs);
        output.sampleMetadata(timeUs, flags, size, offset, cryptoData);
    }
}
