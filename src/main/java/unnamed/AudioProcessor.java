/*
 * The sample store of a time-stretch and pitch engine working on float samples: reading input,
 * growing the sample, interpolation and output buffers, the lag (pitch period) estimates over the
 * samples or their averages, frame copies and interpolation into the output, and whether the
 * latest estimate is stable.
 */
package unnamed;

import java.nio.ByteBuffer;

public interface AudioProcessor {
    void readSamples(int sampleCount, ByteBuffer data);
    void growOutputs(int frames);
    boolean isStable();
    void writeOutputs(int cnt, ByteBuffer data);
    void interpolate(int outputOffset, long duration, long period);
    void clearSamples(int offset, int count);
    void flush();
    Object getInterpolated();
    void copyFrame(int frames, int frameDataOffset, int threadNumber, int offset, int index);
    void computeAverages(int outputOffset, int lagWindow);
    int estimateLag(int step, int lastFrame, int frameDataOffset);
    void growInterpolated(int lagWindow);
    int getElementSize();
    void growSamples(int pos);
    void commit();
    Object getSamples();
    Object getOutputs();
    int estimateLagOnAverages(int outputOffset, int lagWindow);
}
