/*
 * The next ChunkBuffer in a chain, and whether this buffer is the last one.
 */
package unnamed;

public final class BufferEntry {
    public ChunkBuffer next;
    public boolean last;
}
