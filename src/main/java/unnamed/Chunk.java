/*
 * One slot of a ChunkBuffer: a piece of data waiting to be consumed, with its length.
 */
package unnamed;

public final class Chunk {
    public final byte[] data;
    public final int length;

    public Chunk(byte[] data, int length) {
        this.data = data;
        this.length = length;
    }
}
