/*
 * Collects one NAL unit (or user data unit) of a given type from a byte stream fed in pieces: d
 * starts it when its start code is found, a appends bytes while it is open, b ends it (dropping
 * the bytes of the next start code already appended) and says whether it is complete, c forgets
 * everything. The unit's bytes, start code included, are in d[0..e).
 */
package unnamed;

import java.util.Arrays;

public final class NalUnitTargetBuffer {
    public final int a;
    public boolean isFilling;
    public boolean isCompleted;
    public byte[] d;
    public int e;

    public NalUnitTargetBuffer(int targetType) {
        this.a = targetType;
        this.d = new byte[131];
        this.d[2] = 1;
    }

    public void c() {
        this.isFilling = false;
        this.isCompleted = false;
    }

    public void d(int type) {
        if (this.isFilling) {
            throw new IllegalStateException();
        }
        this.isFilling = type == this.a;
        if (this.isFilling) {
            // Three bytes of start code before the unit type byte.
            this.e = 3;
            this.isCompleted = false;
        }
    }

    public void a(byte[] data, int offset, int limit) {
        if (!this.isFilling) {
            return;
        }
        int readLength = limit - offset;
        if (this.d.length < this.e + readLength) {
            this.d = Arrays.copyOf(this.d, (this.e + readLength) * 2);
        }
        System.arraycopy(data, offset, this.d, this.e, readLength);
        this.e += readLength;
    }

    public boolean b(int discardPadding) {
        if (!this.isFilling) {
            return false;
        }
        this.e -= discardPadding;
        this.isFilling = false;
        this.isCompleted = true;
        return true;
    }
}
