/*
 * The sample store of a time-stretch and pitch engine working on 16-bit samples: input, output and
 * interpolation buffers of interleaved channels, the pitch-period searches over them, overlap-add
 * and interpolation into the output, and the checks on the latest pitch estimate.
 */
package unnamed;

import java.nio.ByteBuffer;

public interface SampleBufferOps {
    int getSampleSize();
    Object getInputBuffer();
    Object getOutputBuffer();
    Object getInterpBuffer();
    void queueInput(int size, ByteBuffer buffer);
    int findPitchPeriod(int position, int period, int maxPeriod);
    int findDownsampledPeriod(int period, int maxPeriod);
    void overlapAdd(int numSamples, int numChannels, int outputPos, int windowPos, int inputPos);
    void downsample(int position, int p);
    void interpolate(int t, long ratio, long divisor);
    void clearInput(int position, int count);
    void saveEstimate();
    void flush();
    boolean isPitchValid();
    void getOutput(int frames, ByteBuffer buffer);
    void resizeInput(int frames);
    void resizeOutput(int frames);
    void resizeInterp(int frames);
}
