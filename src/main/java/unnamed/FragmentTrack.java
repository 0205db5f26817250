/*
 * A fragmented track's description: its encryption boxes, one per sample description.
 */
package unnamed;

public final class FragmentTrack {
    public final EncryptionBox[] encryptionBoxes;

    public FragmentTrack(EncryptionBox[] encryptionBoxes) {
        this.encryptionBoxes = encryptionBoxes;
    }
}
