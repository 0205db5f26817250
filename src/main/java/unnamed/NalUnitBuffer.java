/*
 * Collects byte ranges into a growable array while active is true; calls made while inactive are
 * dropped.
 */
package unnamed;

import java.util.Arrays;

public final class NalUnitBuffer {

    public static final byte[] NAL_START_CODE = new byte[]{0, 0, 1};
    public byte[] buffer;
    public int length;
    public int offset;
    public boolean active;

    public final void append(byte[] data, int offset, int limit) {
        if (!this.active) {
            return;
        }
        int readLength = limit - offset;
        byte[] currentBuffer = this.buffer;
        int currentLength = currentBuffer.length;
        int requiredCapacity = this.length + readLength;
        if (currentLength < requiredCapacity) {
            // Growth doubles the required size, so a 128 byte buffer holding 100 bytes that
            // receives 50 more becomes 300 bytes.
            this.buffer = Arrays.copyOf(currentBuffer, requiredCapacity * 2);
        }
        System.arraycopy(data, offset, this.buffer, this.length, readLength);
        this.length += readLength;
    }
}
