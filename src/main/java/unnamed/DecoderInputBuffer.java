/*
 * Holds one input sample's bytes, plus optional supplemental bytes, for a decoder, and grows the
 * main buffer on demand while keeping what was already written. The mode fixed at construction
 * picks heap (1) or direct (2) allocation; any other mode refuses to allocate. Callers write after
 * ensureSpace, call flip before reading, and reset before reuse.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class DecoderInputBuffer extends BaseBuffer {
    public final CryptoInfo2 cryptoInfo;
    public final byte bufferMode;
    public final int paddingSize;
    public ByteBuffer data;
    public ByteBuffer supplementalData;
    public long timeUs;
    public Format supplementalInfo;
    public boolean hasData;
    /** For a video frame about to be released: when to release it (ns) and how early it is (us). */
    public long fallbackTimeUs;
    public long sampleTimeUs;

    static {
        ModuleRegistry.register("media3.decoder");
    }

    public DecoderInputBuffer(int bufferReplacementMode, int paddingSize) {
        this.cryptoInfo = new CryptoInfo2();
        this.bufferMode = (byte) bufferReplacementMode;
        this.paddingSize = paddingSize;
    }

    /**
     * Keeps the allocated buffers, so the next sample reuses their capacity.
     */
    public void reset() {
        this.flags = 0;
        // Calls go through Buffer so the code links against older runtimes
        if (this.data != null) {
            ((Buffer) this.data).clear();
        }
        if (this.supplementalData != null) {
            ((Buffer) this.supplementalData).clear();
        }
        this.hasData = false;
    }

    public final ByteBuffer allocate(int capacity) {
        if (this.bufferMode == 1) {
            return ByteBuffer.allocate(capacity);
        } else {
            if (this.bufferMode == 2) {
                return ByteBuffer.allocateDirect(capacity);
            } else {
                // Any other mode forbids allocation, so a missing or too-small buffer is an error.
                throw new BufferOverflowException("Buffer too small (" + (this.data == null ? 0 : this.data.capacity()) + " < " + capacity + ")");
            }
        }
    }

    public final void ensureSpace(int capacity) {
        // Here position holds the capacity and limit holds the bytes written. The need is bytes
        // written plus request plus padding: capacity 100, 40 written, request 80 and padding 0
        // give 120, so a 120-byte buffer is made and the 40 bytes are copied.
        int capacity2 = capacity + this.paddingSize;
        if (this.data == null) {
            this.data = allocate(capacity2);
            return;
        }
        int position = this.data.capacity();
        int limit = this.data.position();
        int requiredCapacity = capacity2 + limit;
        if (position >= requiredCapacity) {
            this.data = this.data;
            return;
        }
        // Grow the buffer and copy over what was already written
        ByteBuffer byteBuffer = allocate(requiredCapacity);
        byteBuffer.order(this.data.order());
        if (limit > 0) {
            ((Buffer) this.data).flip();
            byteBuffer.put(this.data);
        }
        this.data = byteBuffer;
    }

    public final void flip() {
        if (this.data != null) {
            ((Buffer) this.data).flip();
        }
        if (this.supplementalData != null) {
            ((Buffer) this.supplementalData).flip();
        }
    }
}
