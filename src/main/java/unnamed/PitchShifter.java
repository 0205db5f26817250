/*
 * Keeps the 16-bit sample buffers for a pitch and speed engine driven through SampleBufferOps:
 * input, output and interpolation arrays of interleaved channels, plus an averages array for
 * downsampled search. The frame positions and counts it works with (inputFrames, outputFrames,
 * pitchFrames, sourcePosition, targetPosition) all live in the shared SignalConfig. Each period
 * search records the best and worst difference per sample in pitchRatio and altPitchRatio.
 * saveEstimate, flush and isPitchValid use those values to decide whether the latest estimate can
 * be trusted against the saved one.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ShortBuffer;
import java.util.Arrays;

public final class PitchShifter implements SampleBufferOps {
    // Configuración
    public final SignalConfig config;


    // Búferes
    public short[] inputBuffer;
    public short[] outputBuffer;
    public short[] interpBuffer;


    // Estado
    public int pitchRatio;
    /**
     * Worst average difference per sample from the same search.
     */
    public int altPitchRatio;
    /**
     * pitchRatio as it was at the last saveEstimate.
     */
    public int savedPitch;


    // Promedios de la entrada submuestreada
    public final short[] averages;

    // Bytes por muestra (16 bits)
    @Override public int getSampleSize() {return 2;}

    @Override public Object getInputBuffer() {return inputBuffer;}
    @Override public Object getOutputBuffer() {return outputBuffer;}
    @Override public Object getInterpBuffer() {return interpBuffer;}

    @Override public void queueInput(int size, ByteBuffer buffer) {
        final ShortBuffer shortBuffer = buffer.asShortBuffer();
        // Copies size/2 shorts right after the frames already queued; for example, stereo with
        // inputFrames 100 and size 4096 fills indices 200 to 2247.
        shortBuffer.get(inputBuffer, config.inputFrames * config.channelCount, size/2);
        ((Buffer) buffer).position(buffer.position() + size);
    }

    @Override public int findPitchPeriod(int position, int period, int maxPeriod) {
        return findPitchPeriodImpl(inputBuffer, position, period, maxPeriod);
    }
    @Override public int findDownsampledPeriod(int period, int maxPeriod) {
        return findPitchPeriodImpl(averages, 0, period, maxPeriod);
    }

    /**
     * Cross-fades numSamples frames into the output: the segment at windowPos fades out while the
     * one at inputPos fades in, one channel at a time.
     */
    @Override public void overlapAdd(int numSamples, int numChannels, int outputPos, int windowPos, int inputPos) {
        short[] out = outputBuffer;
        short[] in = inputBuffer;
        for (int i = 0; i < numChannels; i++) {
            int o = outputPos * numChannels + i;
            int op = inputPos * numChannels + i;
            int ip = windowPos * numChannels + i;
            for (int t = 0; t < numSamples; t++) {
                // The weights always add up to numSamples; with 4 samples they go 4/0, 3/1, 2/2,
                // 1/3, so the fade never fully reaches the inputPos segment.
                out[o] = (short) ((in[ip] * (numSamples - t) + in[op] * t) / numSamples);
                o += numChannels;
                op += numChannels;
                ip += numChannels;
            }
        }
    }

    @Override public void downsample(int position, int p) {
        short[] buffer = inputBuffer;
        // Each average covers p frames of every channel; with maxRequired 240 and p 4, 60 averages
        // are written.
        int width = config.maxRequired/p;
        int channels = config.channelCount;
        int step = p * channels;
        position *= channels;
        for (int i = 0; i < width; i++) {
            int sum = 0;
            for (int j = 0; j < step; j++)
                sum += buffer[position + i * step + j];

            // With stereo and p 4, step is 8, so each value is the mean of 8 interleaved shorts,
            // with both channels mixed together.
            averages[i] = (short) (sum/step);
        }
    }

    /**
     * Writes one frame at outputFrames, blending frame t and frame t+1 of interpBuffer for each
     * channel by where targetPosition * ratio falls against sourcePosition * divisor.
     */
    @Override public void interpolate(int t, long ratio, long divisor) {
        for (int i = 0; i < config.channelCount; i++) {

            short left = interpBuffer[t * config.channelCount + i];
            short right = interpBuffer[t * config.channelCount + i + config.channelCount];
            long position = config.targetPosition * ratio;
            long leftPart = (config.sourcePosition + 1) * divisor - position;
            // This equals divisor, so the two weights add up to divisor; with divisor 4,
            // sourcePosition 2, ratio 3 and targetPosition 3, leftPart is 12 - 9 = 3 and rightPart
            // is 1, giving (3 * left + right) / 4.
            long sum = (config.sourcePosition + 1) * divisor - config.sourcePosition * divisor;
            long rightPart = sum - leftPart;

            outputBuffer[config.outputFrames * config.channelCount + i] = (short) ((left * leftPart + right * rightPart)/sum);
        }
    }

    @Override public void clearInput(int position, int count) {
        // Zeroes count frames' worth of shorts from index position onward.
        for (int i = 0; i < count*config.channelCount; i++)
            inputBuffer[position + i] = 0;
    }

    @Override public void saveEstimate() {savedPitch = pitchRatio;}
    @Override public void flush() {savedPitch = pitchRatio = altPitchRatio = 0;}
    /**
     * Valid only with a nonzero estimate and nonzero quality, when the worst ratio is at most
     * three times the best, and when the best exceeds 1.5 times the saved estimate.
     */
    @Override public boolean isPitchValid() {
        return pitchRatio != 0
                && config.quality != 0
                && altPitchRatio <= 3 * pitchRatio
                && pitchRatio * 2 > 3 * savedPitch;
    }

    @Override public void getOutput(int frames, ByteBuffer buffer) {
        ShortBuffer shortBuffer = buffer.asShortBuffer();
        // Reads from the start of outputBuffer, so the frames to send must sit at index 0.
        shortBuffer.put(outputBuffer, 0, config.channelCount * frames);
        ((Buffer) buffer).position(buffer.position() + 2 * frames * config.channelCount);
    }

    // resize
    @Override public void resizeInput(int frames) {
        inputBuffer = resizeArray(inputBuffer, config.inputFrames, frames);
    }
    @Override public void resizeOutput(int frames) {
        outputBuffer = resizeArray(outputBuffer, config.outputFrames, frames);
    }
    @Override public void resizeInterp(int frames) {
        interpBuffer = resizeArray(interpBuffer, config.pitchFrames, frames);
    }

    // PitchShifter
    public PitchShifter(SignalConfig config) {
        this.config = config;
        averages = new short[config.maxRequired];
        inputBuffer = new short[config.maxRequired * config.channelCount];
        outputBuffer = new short [config.maxRequired * config.channelCount];
        interpBuffer = new short [config.maxRequired * config.channelCount];
    }

    /**
     * Sizes are in frames: the array already holds length / channelCount frames, and it is
     * returned unchanged when position + capacity still fits.
     */
    public short[] resizeArray(short[] oldArray, int position, int capacity) {
        int size = oldArray.length / config.channelCount;
        if (position + capacity <= size) return oldArray;

        // Grows by half the old size plus the request: 1000 frames, position 900 and capacity 200
        // give 1700 frames; copyOf keeps the old samples and fills the rest with zeros.
        final int spaceNeeded = size * 3/2 + capacity;
        return Arrays.copyOf(oldArray, spaceNeeded * config.channelCount);
    }

    /**
     * Tries every period from minPeriod to maxPeriod and scores each one by the sum of absolute
     * differences between a run of samples and the run one period later.
     */
    public int findPitchPeriodImpl(short[] samples, int position, int minPeriod, int maxPeriod) {
        // Only the start is scaled to interleaved indices; the inner loop steps one short at a
        // time.
        position *= config.channelCount;
        int bestPeriod = 0;
        // Worst starts at 0 / 255, so the first period with any difference replaces it.
        int worstPeriod = 255;
        // Best starts with period 0, so the first period tried always wins, since 1 * period is
        // above 0.
        int bestDiff = 1;
        int worstDiff = 0;
        for (int period = minPeriod; period <= maxPeriod; period++) {
            int diff = 0;
            for (int i = 0; i < period; i++) diff += Math.abs(
                    samples[position + i]
                            - samples[position + period + i]
            );

            // Compares diff / period against worstDiff / worstPeriod by cross-multiplying, with no
            // division.
            if (diff * worstPeriod > worstDiff * period) {
                worstPeriod = period;
                worstDiff = diff;
            }
            if (diff * bestPeriod < bestDiff * period) {
                bestPeriod = period;
                bestDiff = diff;
            }
        }
        // Integer division: a diff of 500 over period 100 gives 5.
        pitchRatio = bestDiff/bestPeriod;
        altPitchRatio = worstDiff/worstPeriod;
        return bestPeriod;
    }
}
