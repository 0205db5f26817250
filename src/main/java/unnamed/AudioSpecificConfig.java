/*
 * What an AAC AudioSpecificConfig says: sample rate, channel count and the codecs string.
 */
package unnamed;

public final class AudioSpecificConfig {
    public final int sampleRate;
    public final int channelCount;
    public final String codecs;

    public AudioSpecificConfig(int sampleRate, int channelCount, String codecs) {
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.codecs = codecs;
    }
}
