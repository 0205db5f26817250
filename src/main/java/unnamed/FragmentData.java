/*
 * The samples of the fragment being read: its defaults, its runs, each sample's sync and
 * subsample-encryption flags, its decode time and its encryption data.
 */
package unnamed;

public final class FragmentData {
    public SampleDefaults defaults;
    public EncryptionBox encryptionBox;
    public int trackRunCount;
    public int[] runSampleCounts = new int[0];
    public boolean[] syncFlags = new boolean[0];
    public boolean[] subsampleFlags = new boolean[0];
    public long decodeTime;
    public boolean decodeTimeSet;
    public boolean subsampleEncrypted;
    public boolean encryptionDataPending;
    public final ParsableByteArray encryptionData = new ParsableByteArray();
}
