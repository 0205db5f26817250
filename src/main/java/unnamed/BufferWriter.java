/*
 * A writer over a byte array: position is where the next byte goes and limit how far the written
 * bytes reach.
 */
package unnamed;

public final class BufferWriter {
    public final byte[] data;
    public int position;
    public int limit;

    public BufferWriter(byte[] data, int position, int limit) {
        this.data = data;
        this.position = position;
        this.limit = limit;
    }
}
