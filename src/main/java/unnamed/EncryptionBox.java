/*
 * A track's or a fragment's encryption box: whether its samples are encrypted, the size of each
 * sample's own vector, and the constant vector used when that size is 0.
 */
package unnamed;

public final class EncryptionBox {
    public final boolean encrypted;
    public final int ivSize;
    public final byte[] initVector;

    public EncryptionBox(boolean encrypted, int ivSize, byte[] initVector) {
        this.encrypted = encrypted;
        this.ivSize = ivSize;
        this.initVector = initVector;
    }
}
