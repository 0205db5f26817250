/*
 * One block of sample memory that RingPool hands out: its backing array and where the block starts.
 */
package unnamed;

public final class ByteChunk {
    public final byte[] data;
    public final int offset;

    public ByteChunk(byte[] data, int offset) {
        this.data = data;
        this.offset = offset;
    }
}
