/*
 * How an encrypted sample is encrypted: the cipher mode, the key id and the pattern of encrypted
 * and clear blocks. Samples of the app's streams are clear, so it is only handed on.
 */
package unnamed;

import java.util.Arrays;

public final class SampleCryptoData {
    public final int cryptoMode;
    public final byte[] encryptionKey;
    public final int encryptedBlocks;
    public final int clearBlocks;

    public SampleCryptoData(int cryptoMode, byte[] encryptionKey, int encryptedBlocks, int clearBlocks) {
        this.cryptoMode = cryptoMode;
        this.encryptionKey = encryptionKey;
        this.encryptedBlocks = encryptedBlocks;
        this.clearBlocks = clearBlocks;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof SampleCryptoData)) {
            return false;
        }
        SampleCryptoData that = (SampleCryptoData) other;
        return this.cryptoMode == that.cryptoMode && this.encryptedBlocks == that.encryptedBlocks
                && this.clearBlocks == that.clearBlocks && Arrays.equals(this.encryptionKey, that.encryptionKey);
    }

    @Override
    public int hashCode() {
        return ((this.cryptoMode * 31 + Arrays.hashCode(this.encryptionKey)) * 31 + this.encryptedBlocks) * 31 + this.clearBlocks;
    }
}
