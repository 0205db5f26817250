/*
 * Holds prepared and seekable flags and a sample-rate index on top of a
 * ForwardingExtractorsFactory built from the given object, along with a shared table of four
 * sample rates.
 */
package unnamed;

public final class AudioTrackState extends ForwardingExtractorsFactory {
    public boolean isPrepared;
    public boolean isSeekable;
    public int sampleRateIndex;
    public static final int[] SAMPLE_RATES = {5512, 11025, 22050, 44100};

    public AudioTrackState(Object obj) {
        super(obj);
    }
}
