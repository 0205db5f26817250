/*
 * A set of byte strings prepared for BufferUtil.select: itemIndices holds the trie that select
 * walks, in the layout its comments describe, and byteStrings the options it reports by index.
 */
package unnamed;

public final class ItemList {
    public final ByteString[] byteStrings;
    public final int[] itemIndices;

    public ItemList(ByteString[] byteStrings, int[] itemIndices) {
        this.byteStrings = byteStrings;
        this.itemIndices = itemIndices;
    }
}
