/*
 * One PID's table section being put together from transport stream packets: the bytes so far
 * (data[0..length)), the packets that carried them (sections) and the mark of the last packet
 * recorded (pcr). expectedLength is the whole section's length once its 3-byte header is in, -1
 * before. reset starts a new section with a new packet list.
 */
package unnamed;

import java.util.ArrayList;

public final class SectionBuffer {
    public final byte[] data = new byte[1024 + 3];
    public int length;
    public long pcr = -1L;
    public ArrayList sections = new ArrayList();

    public int expectedLength() {
        if (this.length < 3) {
            return -1;
        }
        return ((this.data[1] & 0x0F) << 8 | (this.data[2] & 0xFF)) + 3;
    }

    public void reset() {
        this.length = 0;
        this.pcr = -1L;
        this.sections = new ArrayList();
    }
}
