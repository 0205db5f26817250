/*
 * Receives one track's output from an extractor or stream reader: the track's format, the sample
 * bytes (from a ParsableByteArray or straight from an input) and, once a sample's bytes are all
 * written, its time, flags (1: key frame, 4: end of stream, 1073741824: encrypted), size and the
 * offset of its end from the last byte written.
 */
package unnamed;

public interface TrackOutput {
    void format(Format format);

    /** Reads up to length bytes from input into the sample; -1 at the end of input. */
    int sampleData(DataSource2 input, int length, boolean allowEndOfInput) throws NetworkException;

    void sampleData(ParsableByteArray data, int length, int sampleDataPart);

    default void sampleData(ParsableByteArray data, int length) {
        sampleData(data, length, 0);
    }

    void sampleMetadata(long timeUs, int flags, int size, int offset, SampleCryptoData cryptoData);
}
