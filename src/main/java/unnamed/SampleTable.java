/*
 * A track's samples as the movie header lists them: the track and each sample's flags.
 */
package unnamed;

public final class SampleTable {
    public final FragmentTrack track;
    public final int[] sampleFlags;

    public SampleTable(FragmentTrack track, int[] sampleFlags) {
        this.track = track;
        this.sampleFlags = sampleFlags;
    }
}
