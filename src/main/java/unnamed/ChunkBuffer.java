/*
 * Fixed-size array of Chunk slots with a count, an entry and a closed flag.
 */
package unnamed;

public final class ChunkBuffer {
    public final Chunk[] slots;
    public BufferEntry entry;
    public int count;
    public boolean closed;

    public ChunkBuffer(final int tamano) {
        // A negative size throws NegativeArraySizeException.
        this.slots = new Chunk[tamano];
        this.closed = false;
    }
}
