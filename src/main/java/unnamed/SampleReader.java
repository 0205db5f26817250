/*
 * Reads the sizes of a track's samples from its sample table: getFixedSampleSize gives the one size
 * all samples share (-1 when they differ), readSampleSize the next sample's own size.
 */
package unnamed;

public interface SampleReader {
    int getFixedSampleSize();

    int readSampleSize();

    int getSampleCount();
}
