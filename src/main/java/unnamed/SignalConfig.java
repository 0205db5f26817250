/*
 * The shared state of a time-stretch and pitch engine that its sample stores read: channels and
 * their counts, the frames queued in each buffer, the positions of the interpolation between
 * source and target, the search window and lag step, the largest period searched and the quality
 * setting.
 */
package unnamed;

public final class SignalConfig {
    public int channelCount;
    public int channels;
    public int inputFrames;
    public int outputFrames;
    public int pitchFrames;
    public int maxRequired;
    public int quality;
    public int sourcePosition;
    public int targetPosition;
    public int sampleOffset;
    public int outputOffset;
    public int interpolatedOffset;
    public int lagStep;
    public int lagWindow;
    public int minOutputs;
    public int windowSize;
}
